/*
 * Dialog that asks for a new playlist name. getContentView inflates the layout and wires both
 * buttons and the text field to this class. OK passes the field's text to the inherited listener,
 * if one is set, and dismisses; Cancel hides the soft keyboard and dismisses without a result.
 * Pressing done or enter in the field clicks the OK button, so both paths share the same result
 * handling.
 */
package offline.music.downloader.songs.musici.iplayer.music.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;

public class AddPlaylistDialog extends BaseDialog
    implements View.OnClickListener
{

    private AppCompatEditText playlistNameEditText;
    /**
     * Kept as a field so the editor-action handler can click it.
     */
    private TextView okButton;

    public AddPlaylistDialog(Context context)
    {
        super(context);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE
        dialog.getWindow().setSoftInputMode(4);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btn_cancel:
            // SOFT_INPUT_STATE_HIDDEN
            dialog.getWindow().setSoftInputMode(2);
            dismiss();
            break;
        case R.id.btn_ok:
            if (listener != null)
            {
                // The text is passed as typed, including an empty string; no trimming or
                // validation happens here.
                listener.onResult(playlistNameEditText.getText().toString());
            }
            dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    protected View getContentView()
    {
        View view = inflater.inflate(R.layout.dialog_add_playlist, null);
        playlistNameEditText = (AppCompatEditText)view.findViewById(R.id.create_playlist_et);
        okButton = (TextView)view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        playlistNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
            {
                // IME_ACTION_DONE or IME_NULL confirms the input
                if (actionId == 6 || actionId == 0)
                {
                    okButton.performClick();
                    // Returning true consumes the action, so the field does not also handle it.
                    return true;
                } else
                {
                    return false;
                }
            }
        });
        return view;
    }

    @Override
    protected int getThemeResId()
    {
        return R.style.QuitDialog;
    }

    @Override
    public void show(Activity activity)
    {
        super.show(activity);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }
}
