package com.ralvivex.main.fragment.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.ralvivex.main.R;

/**
 * The share-picture dialog that SharePictureDialogFragment_ViewBinding binds: its four choices.
 * Nothing in the tree says where a share goes, so only cancel acts (it closes the dialog).
 */
public class SharePictureDialogFragment extends DialogFragment {
    TextView mWeChat;
    TextView mCircle;
    TextView mDownload;
    TextView mCancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_share_picture, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.cancel) {
            dismiss();
        }
    }
}
