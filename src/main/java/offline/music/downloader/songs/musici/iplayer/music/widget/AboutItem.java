/*
 * Builds a clickable row in code: a title TextView that takes the free width, followed by a
 * chevron, with the title read from the android:text attribute of the XML tag.
 */
package offline.music.downloader.songs.musici.iplayer.music.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the About page: its android:text as title and a chevron; the row is clickable.
 */
public class AboutItem extends LinearLayout {

    private final TextView titleView;

    public AboutItem(Context context) {
        this(context, null);
    }

    public AboutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // 16 dp of padding on every side; at density 3 that is 48 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the title fill the space the chevron leaves, pushing the
        // chevron to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView chevron = new TextView(context);
        chevron.setText("›");
        chevron.setTextColor(0x99FFFFFF);
        chevron.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(chevron);
        // Only android:text is requested, so it sits at index 0; when the attribute is missing,
        // getText gives null and the title stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }
}
