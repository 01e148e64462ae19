/*
 * Runs the avatar update after an image file is ready. It dismisses the fragment's upload dialog,
 * uploads the holder's file by name and absolute path, sets the returned URL as the stored user's
 * avatar and asks the presenter to save that user.
 */
package com.evtaza.hkclass.ui.setting

import com.jalmetro.common.utils.AppSettings
import com.jalmetro.common.utils.OssUploader

internal class AvatarUpdateRunnable(private val holder: UploadCompletedCallback): Runnable {
    override fun run() {
        holder.fragment.uploadDialog?.dismiss()
        val imageUrl  = OssUploader.uploadFile(holder.file.name, holder.file.absolutePath)
        val user = AppSettings.user
        user?.avatar = imageUrl
        // With no stored user nothing is sent.
        if (user != null) {
            holder.fragment.presenter?.updateUser(user)
        }
    }

}
