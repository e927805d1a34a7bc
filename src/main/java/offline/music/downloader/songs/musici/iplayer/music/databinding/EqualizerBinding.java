/*
 * Holds typed references to an equalizer screen. It has a toolbar area with an on/off switch, a
 * volume seek bar and a line chart with max, zero and min labels. It also has five vertical seek
 * bars with text labels, tabs, two circular seek bars in their frames, two radio groups of six
 * radio buttons in all, and a view named disableMock. mapBindings finds the 37 id-tagged views and
 * the root using sViewsWithIds, and the constructor casts each slot into a public field. The
 * layout binds no variables, so the rebind cycle only sets and clears mDirtyFlags under the
 * object's lock.
 */
package offline.music.downloader.songs.musici.iplayer.music.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.db.chart.view.LineChartView;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.widget.CircleSeekBar;
import offline.music.downloader.songs.musici.iplayer.music.widget.CompatFrameLayout;
import offline.music.downloader.songs.musici.iplayer.music.widget.VerticalSeekBar;

public class EqualizerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots run from 1 to 37. Each id gets a fixed index in the array mapBindings returns, and
     * slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View disableMock;
    public final LinearLayout equalizerContainer;
    public final SwitchCompat equalizerSwitch;
    public final FrameLayout equalizerTitle;
    public final TabLayout equalizerTypeTabs;
    public final SeekBar equalizerVolumeSeekBar;
    public final TextView equalizerVolumeTxt;
    public final Guideline guideline3;
    public final LineChartView lineChart;
    public final TextView maxTv;
    public final TextView minTv;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings() reports pending work until executeBindings() clears it.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public final RadioGroup radiogroupOne;
    public final RadioGroup radiogroupTwo;
    public final AppCompatRadioButton rbLargeCenterHall;
    public final AppCompatRadioButton rbLargeRoom;
    public final AppCompatRadioButton rbMediumCenterHall;
    public final AppCompatRadioButton rbMediumRoom;
    public final AppCompatRadioButton rbShutDown;
    public final AppCompatRadioButton rbSmallRoom;
    public final CircleSeekBar reverbPresetBar;
    public final VerticalSeekBar seekBar1;
    public final VerticalSeekBar seekBar2;
    public final VerticalSeekBar seekBar3;
    public final VerticalSeekBar seekBar4;
    public final VerticalSeekBar seekBar5;
    public final CircleSeekBar stressBar;
    public final CompatFrameLayout stressBarLayout;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final Toolbar toolbar;
    public final TextView zeroTv;
    public final CompatFrameLayout virtualizaBarLayout;

    static {
        // Slots follow the order in this table, not the field order. For example, seekBar1 is slot
        // 10 and textView1 is slot 11, and each later pair sits two slots further on, up to
        // seekBar5 at 18 and textView5 at 19.
        sViewsWithIds.put(R.id.equalizer_title, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.equalizer_switch, 3);
        sViewsWithIds.put(R.id.equalizer_volume_txt, 4);
        sViewsWithIds.put(R.id.equalizer_volume_seekbar, 5);
        // The chart label ids do not match the field names: chart_max_tv fills maxTv,
        // chart_zore_tv fills zeroTv and chart_min_tv fills minTv.
        sViewsWithIds.put(R.id.chart_max_tv, 6);
        sViewsWithIds.put(R.id.chart_zore_tv, 7);
        sViewsWithIds.put(R.id.chart_min_tv, 8);
        sViewsWithIds.put(R.id.equalizerContainer, 9);
        sViewsWithIds.put(R.id.seekBar1, 10);
        sViewsWithIds.put(R.id.textView1, 11);
        sViewsWithIds.put(R.id.seekBar2, 12);
        sViewsWithIds.put(R.id.textView2, 13);
        sViewsWithIds.put(R.id.seekBar3, 14);
        sViewsWithIds.put(R.id.textView3, 15);
        sViewsWithIds.put(R.id.seekBar4, 16);
        sViewsWithIds.put(R.id.textView4, 17);
        sViewsWithIds.put(R.id.seekBar5, 18);
        sViewsWithIds.put(R.id.textView5, 19);
        sViewsWithIds.put(R.id.lineChart, 20);
        // equalizer_type_tablayout becomes equalizerTypeTabs in the constructor, and
        // reverbpreset_bar at slot 25 becomes reverbPresetBar.
        sViewsWithIds.put(R.id.equalizer_type_tablayout, 21);
        sViewsWithIds.put(R.id.stress_bar_layout, 22);
        sViewsWithIds.put(R.id.stress_bar, 23);
        sViewsWithIds.put(R.id.virtualiza_bar_layout, 24);
        sViewsWithIds.put(R.id.reverbpreset_bar, 25);
        sViewsWithIds.put(R.id.guideline3, 26);
        sViewsWithIds.put(R.id.textView6, 27);
        sViewsWithIds.put(R.id.textView7, 28);
        // The radio buttons follow their group ids in the table: slots 30 to 32 come after
        // radiogroup_one at 29, and slots 34 to 36 after radiogroup_two at 33.
        sViewsWithIds.put(R.id.radiogroup_one, 29);
        sViewsWithIds.put(R.id.rb_shut_down, 30);
        sViewsWithIds.put(R.id.rb_medium_room, 31);
        sViewsWithIds.put(R.id.rb_medium_center_hall, 32);
        sViewsWithIds.put(R.id.radiogroup_two, 33);
        sViewsWithIds.put(R.id.rb_small_room, 34);
        sViewsWithIds.put(R.id.rb_large_room, 35);
        sViewsWithIds.put(R.id.rb_large_center_hall, 36);
        sViewsWithIds.put(R.id.disable_mock, 37);
    }

    public EqualizerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 38 is one more than the highest slot, 37 for disable_mock. Growing the table without
        // raising this count would place a view outside the array. Every cast throws
        // ClassCastException if the layout uses another view type, for instance if seekBar1 were
        // not a VerticalSeekBar.
        Object[] bindings = mapBindings(bindingComponent, root, 38, includes, sViewsWithIds);
        this.maxTv = (TextView) bindings[6];
        this.minTv = (TextView) bindings[8];
        this.zeroTv = (TextView) bindings[7];
        this.disableMock = (View) bindings[37];
        this.equalizerContainer = (LinearLayout) bindings[9];
        this.equalizerSwitch = (SwitchCompat) bindings[3];
        this.equalizerTitle = (FrameLayout) bindings[1];
        this.equalizerTypeTabs = (TabLayout) bindings[21];
        this.equalizerVolumeSeekBar = (SeekBar) bindings[5];
        this.equalizerVolumeTxt = (TextView) bindings[4];
        this.guideline3 = (Guideline) bindings[26];
        this.lineChart = (LineChartView) bindings[20];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) links this binding to the root view.
        this.rootLayout.setTag(null);
        this.radiogroupOne = (RadioGroup) bindings[29];
        this.radiogroupTwo = (RadioGroup) bindings[33];
        this.rbLargeCenterHall = (AppCompatRadioButton) bindings[36];
        this.rbLargeRoom = (AppCompatRadioButton) bindings[35];
        this.rbMediumCenterHall = (AppCompatRadioButton) bindings[32];
        this.rbMediumRoom = (AppCompatRadioButton) bindings[31];
        this.rbShutDown = (AppCompatRadioButton) bindings[30];
        this.rbSmallRoom = (AppCompatRadioButton) bindings[34];
        this.reverbPresetBar = (CircleSeekBar) bindings[25];
        this.seekBar1 = (VerticalSeekBar) bindings[10];
        this.seekBar2 = (VerticalSeekBar) bindings[12];
        this.seekBar3 = (VerticalSeekBar) bindings[14];
        this.seekBar4 = (VerticalSeekBar) bindings[16];
        this.seekBar5 = (VerticalSeekBar) bindings[18];
        this.stressBar = (CircleSeekBar) bindings[23];
        this.stressBarLayout = (CompatFrameLayout) bindings[22];
        this.textView1 = (TextView) bindings[11];
        this.textView2 = (TextView) bindings[13];
        this.textView3 = (TextView) bindings[15];
        this.textView4 = (TextView) bindings[17];
        this.textView5 = (TextView) bindings[19];
        this.textView6 = (TextView) bindings[27];
        this.textView7 = (TextView) bindings[28];
        this.toolbar = (Toolbar) bindings[2];
        this.virtualizaBarLayout = (CompatFrameLayout) bindings[24];
        setRootTag(root);
        // Schedules the first rebind, which only clears the initial flags.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit is set. It uses the same lock as the writes in invalidateAll() and executeBindings().
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No bound variables: only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is refused with false, since the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so no field change can request a
        // rebind.
        return false;
    }
}
