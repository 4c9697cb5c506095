/*
 * Only lowers the starting text size to 15 sp, set in the constructor before any item view is
 * built.
 */
package com.ralvotia.widget.wheelview;

import android.content.Context;

/**
 * 与 AbstractWheelTextAdapter 相同，文字小一号，用于较长的条目（车牌加姓名、姓名加电话）。
 */
public abstract class AbstractWheelTextAdapter1 extends AbstractWheelTextAdapter {

    protected AbstractWheelTextAdapter1(Context context) {
        super(context);
        textSize = 15;
    }
}
