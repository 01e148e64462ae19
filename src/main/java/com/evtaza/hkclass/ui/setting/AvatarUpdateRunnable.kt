package com.evtaza.hkclass.ui.setting

import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.OssUploader

internal class AvatarUpdateRunnable(private val holder: UploadCompletedCallback): Runnable {
    override fun run() {
        // The dialog is closed before the upload call runs.
        holder.fragment.getUploadDialog()?.dismiss()
        // The local file name is the upload name, and the returned URL becomes the avatar.
        val imageUrl  = OssUploader.instance.uploadFile(holder.file.name, holder.file.absolutePath)
        val user = AppSettings.instance.getUser()
        user?.setAvatar(imageUrl)
        // With no stored user, nothing is saved.
        if (user != null) {
            holder.fragment.presenter?.updateUser(user)
        }
    }

}
