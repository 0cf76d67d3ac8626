// Stand-in for the synthetic view properties that kotlin-android-extensions (gone from Kotlin 2)
// generated for layout refer_fragment_and_earn_post_payment. The one file that imports them reaches
// this layout's views through its data binding and uses none of them, so the package declares no
// property.
package kotlinx.android.synthetic.main.refer_fragment_and_earn_post_payment
