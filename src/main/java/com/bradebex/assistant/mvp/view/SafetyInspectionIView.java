/*
 * Marker view contract with no methods beyond those inherited from IView.
 */
package com.bradebex.assistant.mvp.view;

import com.bradebex.baselib.mvp.IView;

public interface SafetyInspectionIView extends IView {
}
