/*
 * Binds a happy-students row: the title, plus one circular image per picture URL, each loaded with
 * Glide into an ImageView of fixed size.
 */
package app.passes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.OurHappyFacesListLayoutBinding
import com.bumptech.glide.Glide
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.pageScreen.HappyStudents

/** Students who hold a pass: a title and a row of their pictures. */
class HappyStudentsHolder(
    private val binding: OurHappyFacesListLayoutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, happyStudents: HappyStudents) {
        // A null title shows as empty text, and a null image list adds no images.
        binding.happyFacesTitle.text = happyStudents.title.orEmpty()
        val row = binding.happyFacesList
        // The row is cleared before images are added, because a reused holder would otherwise keep
        // the images of its earlier item.
        row.removeAllViews()
        // Every image is a square whose side is the happy_student_image_size dimension, in pixels.
        val size = context.resources.getDimensionPixelSize(R.dimen.happy_student_image_size)
        happyStudents.studentImages.orEmpty().forEach { url ->
            val image = ImageView(context)
            image.layoutParams = LinearLayout.LayoutParams(size, size)
            row.addView(image)
            Glide.with(context).load(url).circleCrop().into(image)
        }
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): HappyStudentsHolder {
            val binding = DataBindingUtil.inflate<OurHappyFacesListLayoutBinding>(
                inflater, R.layout.our_happy_faces_list_layout, parent, false
            )
            return HappyStudentsHolder(binding)
        }
    }
}
