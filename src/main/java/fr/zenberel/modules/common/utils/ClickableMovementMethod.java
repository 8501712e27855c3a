package fr.zenberel.modules.common.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Reports a tap on a link to the listener instead of opening it, and a tap anywhere else on the
 * text as "nothing clicked".
 */
public class ClickableMovementMethod extends LinkMovementMethod {

    public interface OnTextViewClickLinkListener {
        void onLinkClicked(String link);

        void onNothingClicked();
    }

    private final OnTextViewClickLinkListener listener;

    public ClickableMovementMethod(OnTextViewClickLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length > 0) {
                listener.onLinkClicked(links[0].getURL());
            } else {
                listener.onNothingClicked();
            }
            return true;
        }
        // The down event is kept so that the up event reaches this method.
        return action == MotionEvent.ACTION_DOWN || super.onTouchEvent(widget, buffer, event);
    }
}
