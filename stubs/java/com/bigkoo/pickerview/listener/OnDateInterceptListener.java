// Stand-in for a listener of this app's build of Android-PickerView (no upstream equivalent):
// asked before a confirmed date is handed on; returning true rejects it and keeps the picker open.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnDateInterceptListener {

    boolean onDateIntercept(Date date);
}
