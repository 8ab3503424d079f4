package com.tx.commonwebviewlib;

/**
 * Holds a reference to the owning fragment.
 */
final class FragmentHolder {
  /**
   * Final, so the holder always refers to the fragment it was built with.
   */
  final WebViewCommonFragment fragment;

  FragmentHolder(WebViewCommonFragment fragment) {
    this.fragment = fragment;
  }
}
