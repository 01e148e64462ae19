package com.jalmetro.common.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类。
 */
public abstract class BaseFragment extends Fragment {
}
