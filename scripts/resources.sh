#!/usr/bin/env bash
# Unpacks the AARs, compiles and links the app's resources with each AAR's res/ through Debian's aapt2, and writes
# the R classes: the manifest's package, every R package that the sources in the build use, and
# each AAR's package. Usage: resources.sh <target dir> <build sources> <R output dir>
set -euo pipefail
target=$1; sources=$2; rdir=$3
framework=/usr/share/android-framework-res/framework-res.apk
compiled=$target/aapt/compiled
mkdir -p "$compiled"

# Each AAR unpacked into its own folder under aars/; folders of AARs no longer in the build go.
for file in "$target"/aar-files/*.aar; do
  dir=$target/aars/$(basename "$file" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
  fi
done
for dir in "$target"/aars/*/; do
  [ -f "$target/aar-files/$(basename "$dir").aar" ] || rm -rf "$dir"
done

overlays=()
packages=()
declare -A symbols
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  case "$name" in monitor-*|espresso-idling-resource-*) continue ;; esac
  if [ -f "$aar/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages+=("$pkg")
    [ -f "$aar/R.txt" ] && symbols[$pkg]="${symbols[$pkg]:-} $aar/R.txt"
  fi
  [ -d "$aar/res" ] || continue
  zip=$compiled/$name.zip
  if [ ! -f "$zip" ]; then
    aapt2 compile --dir "$aar/res" -o "$zip"
  fi
  overlays+=(-R "$zip")
done

app=$compiled/app.zip
rm -f "$app"
if [ -d src/main/res ] && [ -n "$(ls -A src/main/res)" ]; then
  aapt2 compile --dir src/main/res -o "$app"
  overlays+=(-R "$app")
fi

# R packages the code uses: those it imports or names in full, and the packages of files that
# use R unimported.
while read -r pkg; do packages+=("$pkg"); done < <(
  { grep -rhoE '^import [A-Za-z0-9_.]+\.R;?[[:space:]]*$' "$sources" 2>/dev/null \
      | sed -E 's/^import ([A-Za-z0-9_.]+)\.R;?[[:space:]]*$/\1/'
    grep -rlE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.' "$sources" 2>/dev/null \
      | xargs -r grep -LE '^import [A-Za-z0-9_.]+\.R;?[[:space:]]*$' \
      | xargs -r sed -n -E 's/^package ([A-Za-z0-9_.]+);?[[:space:]]*$/\1/p'
    grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\.[a-z]+\.' "$sources" 2>/dev/null \
      | sed -E 's/\.R\.[a-z]+\.$//' | grep -vx 'android'
  } | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.dornerio.tbapp' | sort -u | paste -sd: -)

rm -rf "$rdir"; mkdir -p "$rdir"
aapt2 link --auto-add-overlay -I "$framework" --manifest src/main/AndroidManifest.xml \
  "${overlays[@]}" -A src/main/assets --java "$rdir" ${extra:+--extra-packages "$extra"} -o "$target/resources.ap_"

# Each R keeps no comments, and an AAR's R only the symbols of the AAR's R.txt, as in an app's
# build; the packages of the code keep every symbol.
find "$rdir" -name R.java | while read -r file; do
  pkg=$(sed -n -E 's/^package ([A-Za-z0-9_.]+);/\1/p' "$file")
  sed -e '/^ *\/\*/,/\*\//d' -e '/^ *\/\//d' -e '/^ *@Deprecated *$/d' "$file" | awk -v keep="${symbols[$pkg]:-}" '
    BEGIN { n = split(keep, files, " "); for (i = 1; i <= n; i++)
              while ((getline line < files[i]) > 0) { split(line, f, " "); wanted[f[2] "/" f[3]] = 1 } }
    /^  public static final class / { type = $5; print; next }
    /^    public static final int/ { name = $5; sub(/=.*/, "", name)
      show = (n == 0 || (type "/" name) in wanted); more = ($0 !~ /;[ \t]*$/)
      if (show) print; next }
    more { if (show) print; if ($0 ~ /;[ \t]*$/) more = 0; next }
    { print }' > "$file.tmp"
  mv "$file.tmp" "$file"
done

# R2: ButterKnife's Gradle plugin gives a library module an R2 whose ids are constants, for the
# annotations of that module's code; here it is the package's R under that name.
{ grep -rhoE '^import [A-Za-z0-9_.]+\.R2;' "$sources" 2>/dev/null || true; } | sed -E 's/^import ([A-Za-z0-9_.]+)\.R2;/\1/' | sort -u |
while read -r pkg; do
  file="$rdir/${pkg//.//}/R.java"
  if [ -f "$file" ]; then sed -e 's/^public final class R {/public final class R2 {/' "$file" > "${file%R.java}R2.java"; fi
done
