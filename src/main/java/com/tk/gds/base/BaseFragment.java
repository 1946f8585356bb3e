package com.tk.gds.base;

/** Base of the app's plain (not lazily loaded) fragments: the helpers of BaseLazyFragment. */
public class BaseFragment extends BaseLazyFragment {
}
