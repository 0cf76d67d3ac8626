#!/bin/bash
# Starts the API server stand-in (stubs/backend) on localhost: bash stubs/backend/run.sh [port]
# It compiles the sources against the Gson jar in ~/.m2, then runs backend.BackendServer.
set -e
here="$(cd "$(dirname "$0")" && pwd)"
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar"
[ -f "$gson" ] || gson="$(ls "$HOME"/.m2/repository/com/google/code/gson/gson/*/gson-*.jar | grep -v sources | head -1)"
out="${TMPDIR:-/tmp}/tbapp-backend-classes"
rm -rf "$out" && mkdir -p "$out"
javac -d "$out" -cp "$gson" "$here"/src/backend/*.java
exec java -Dbackend.data="$here/data" -cp "$out:$gson" backend.BackendServer "${1:-8080}"
