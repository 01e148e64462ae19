package com.ralvivex.main.fragment

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.jalmetro.common.utils.ImageEngineFactory
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import java.io.File

/**
 * A dialog that takes a photo with the camera or picks pictures from the album (PictureSelector,
 * as the other screens do); the result comes back through takeSuccess or selectImagesSuccess.
 */
open class TakePhotoFragment : DialogFragment() {
    private var photoPath: String? = null

    /** The camera writes the photo into imageFilePath. */
    fun startTakePhoto(activity: Activity, imageFilePath: String) {
        photoPath = imageFilePath
        val file = File(imageFilePath).apply { parentFile?.mkdirs() }
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_TAKE_PHOTO)
    }

    /** Opens the album for up to maxNum pictures. */
    fun startSelectPicAndTake(activity: Activity, maxNum: Int) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngineFactory.create())
            .selectionMode(if (maxNum > 1) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
            .maxSelectNum(maxNum)
            .isCamera(false)
            .forResult(REQUEST_SELECT_PICTURES)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> takeSuccess(photoPath!!)
            REQUEST_SELECT_PICTURES -> selectImagesSuccess(ArrayList(PictureSelector.obtainMultipleResult(data).map { it.path }))
        }
    }

    open fun selectImagesSuccess(result: ArrayList<String>) {}

    open fun takeSuccess(imageFilePath: String) {}

    private companion object {
        const val REQUEST_TAKE_PHOTO = 101
        const val REQUEST_SELECT_PICTURES = 102
    }
}
