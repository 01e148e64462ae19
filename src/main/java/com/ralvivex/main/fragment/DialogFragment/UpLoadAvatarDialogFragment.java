/*
 * Shows a dialog to take a photo, pick one from the album, or cancel, then reports the resulting
 * image path to a listener and dismisses itself. The buttons are bound and their clicks are routed
 * in onCreateView. The photo flows are started through methods of the TakePhotoFragment base,
 * which calls back selectImagesSuccess or takeSuccess when they finish. The listener is handed in
 * through newInstance and is dropped in onDetach, so both callbacks check it for null.
 */
package com.ralvivex.main.fragment.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvivex.main.R;
import com.ralvivex.main.fragment.TakePhotoFragment;
import com.jalmetro.common.control.MyFileControl;

import java.util.ArrayList;

public class UpLoadAvatarDialogFragment extends TakePhotoFragment {
    public interface OnTakePhotoListener {
        void onTakePhoto(String path);
    }

    private OnTakePhotoListener mTakePhotoListener;
    Unbinder unbinder;

    public static UpLoadAvatarDialogFragment newInstance(OnTakePhotoListener listener) {
        UpLoadAvatarDialogFragment fragment = new UpLoadAvatarDialogFragment();
        fragment.setmTakePhotoListener(listener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_upload_avatar, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateView, so this relies on that method having run before
        // the view is destroyed.
        unbinder.unbind();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mTakePhotoListener = null;
    }

    @OnClick({R.id.takePhoto, R.id.SelectFromPhoneAlbum, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.takePhoto:
                // The captured photo is written to the absolute path of the file that
                // MyFileControl's getPhotoFile returns.
                startTakePhoto(getActivity(), new MyFileControl().getPhotoFile().getAbsolutePath());
                break;
            case R.id.SelectFromPhoneAlbum:
                startSelectPicAndTake(getActivity(), 1);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /*****图片操作功能,选择和拍照**/
    @Override
    public void selectImagesSuccess(ArrayList<String> result) {
        // Only the first path is used, and an empty list would throw IndexOutOfBoundsException
        // here.
        String path = result.get(0);
        if (mTakePhotoListener != null) {
            mTakePhotoListener.onTakePhoto(path);
        }
        // The dialog is dismissed even when no listener is set, so a result with nowhere to go
        // still closes it.
        dismiss();
    }

    @Override
    public void takeSuccess(String imageFilePath) {
        if (mTakePhotoListener != null) {
            mTakePhotoListener.onTakePhoto(imageFilePath);
        }
        dismiss();
    }


    public void setmTakePhotoListener(OnTakePhotoListener mTakePhotoListener) {
        this.mTakePhotoListener = mTakePhotoListener;
    }
}
