/*
 * Builder that shows a list of choices plus a cancel button as a standard AlertDialog.
 * createBuilder stores the context, each setter stores its value and returns this for chaining,
 * and show builds and displays the dialog from the stored values. Tapping a choice passes its
 * index to the listener's onOtherButtonClick.
 */
package com.hh85.hezuke.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

/**
 * 选择菜单：一列按钮加一个取消按钮，由createBuilder开始链式设置后show
 */
public class ActionSheet {
    private Context context;
    private String cancelTitle;
    private String[] otherTitles;
    private ActionSheetListener listener;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static ActionSheet createBuilder(Context context, FragmentManager fragmentManager) {
        ActionSheet actionSheet = new ActionSheet();
        actionSheet.context = context;
        return actionSheet;
    }

    public ActionSheet setCancelButtonTitle(String title) {
        cancelTitle = title;
        return this;
    }

    public ActionSheet setOtherButtonTitles(String... titles) {
        otherTitles = titles;
        return this;
    }

    public ActionSheet setListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Call setOtherButtonTitles and setListener before show, because tapping a choice calls the
     * listener. The cancel button only closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setItems(otherTitles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped position in otherTitles, so the first title reports
                        // 0.
                        listener.onOtherButtonClick(ActionSheet.this, which);
                    }
                })
                .setNegativeButton(cancelTitle, null)
                .show();
    }
}
