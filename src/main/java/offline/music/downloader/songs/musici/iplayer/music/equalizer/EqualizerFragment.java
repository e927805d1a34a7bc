/*
 * Builds the equalizer screen and wires each control directly to the static effect helpers: an
 * enable switch, a volume bar, a five-band line chart with matching seek bars, preset tabs, reverb
 * room buttons and two circular bars for bass and virtualizer strength. The bandLevels array is
 * shared by the chart, the band seek bars and the preset tabs, and it is rewritten whenever a
 * preset or a band changes. EqualizerManager must have loaded its settings before initViews runs,
 * because the switch reads them. onStop gathers the current effect state into those settings and
 * saves them as JSON.
 */
package offline.music.downloader.songs.musici.iplayer.music.equalizer;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.google.gson.GsonBuilder;

import offline.music.downloader.songs.musici.iplayer.music.R;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseDialog;
import offline.music.downloader.songs.musici.iplayer.music.base.BaseFragment;
import offline.music.downloader.songs.musici.iplayer.music.databinding.EqualizerBinding;
import offline.music.downloader.songs.musici.iplayer.music.equalizer.model.EqualizerSettings;
import offline.music.downloader.songs.musici.iplayer.music.util.DialogManager;
import offline.music.downloader.songs.musici.iplayer.music.util.Navigator;
import offline.music.downloader.songs.musici.iplayer.music.util.PermissionUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.PrefsHelper;
import offline.music.downloader.songs.musici.iplayer.music.util.ScreenUtils;
import offline.music.downloader.songs.musici.iplayer.music.util.VolumeUtils;
import offline.music.downloader.songs.musici.iplayer.music.widget.CircleSeekBar;

public class EqualizerFragment extends BaseFragment<EqualizerBinding>
    implements SeekBar.OnSeekBarChangeListener {

  /**
   * True while the leading Custom tab is chosen; onStop reads it to store preset position 0
   * instead of the active platform preset.
   */
  private boolean customTabSelected;

  /**
   * Single line series with one point per band, labelled by frequency and redrawn from bandLevels.
   */
  private LineSet chart;
  /**
   * Current level of each of the five bands as returned by EqualizerHelper; the index is the band
   * number and also the seek bar order.
   */
  private float[] bandLevels;
  private AudioManager audioManager;

  public EqualizerFragment() {
    customTabSelected = false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wallpaperEnabled = true;
  }

  @Override
  protected void initViews() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pop();
      }
    });

    // If permission is already granted, the helper does not prompt and instead turns the switch
    // on.
    if (!PermissionUtils.hasPermission(getActivity(), "android.permission.RECORD_AUDIO")) {
      RecordPermissionHelper.requestPermission(this);
    }

    setupEnableSwitch();
    setupVolume();
    setupChart();
    setupPresetTabs();
    setupRoomPresets();
    // Posted to the stress bar's message queue, so the circular bars are set up after the rest of
    // initViews has finished.
    binding.stressBar.post(new Runnable() {
      @Override
      public void run() {
        setupCircleSeekBars();
      }
    });
  }

  private void setupEnableSwitch() {
    binding.equalizerSwitch
        .setChecked(EqualizerManager.getInstance().getSettings().isEqualizerEnabled());
    binding.equalizerSwitch
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switching on without permission starts the request but still enables the effects; a
            // refusal can later uncheck the switch from the permission dialogs.
            if (isChecked && !PermissionUtils.hasPermission(getActivity(),
                "android.permission.RECORD_AUDIO")) {
              RecordPermissionHelper.requestPermission(EqualizerFragment.this);
            }
            EqualizerManager.getInstance().getSettings().setEqualizerEnabled(isChecked);
            VirtualizerHelper.setEnabled(isChecked);
            BassBoostEffect.setEnabled(isChecked);
            EqualizerHelper.setEnabled(isChecked);
            ReverbHelper.setEnabled(isChecked);
            binding.disableMock.setVisibility(isChecked ? View.GONE : View.VISIBLE);
          }
        });

    binding.disableMock.setVisibility(
        binding.equalizerSwitch.isChecked()
            ? View.GONE
            : View.VISIBLE);
  }

  private void setupVolume() {
    audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
    // Volume steps are scaled by 100 on the bar, and the listener divides back with integer
    // division, so progress 750 and 799 both set step 7.
    binding.equalizerVolumeSeekBar.setMax(VolumeUtils.getMaxVolume(audioManager) * 100);
    binding.equalizerVolumeSeekBar
        .setProgress(VolumeUtils.getCurrentVolume(audioManager) * 100);
    binding.equalizerVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VolumeUtils.setVolume(audioManager, progress / 100);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  private void setupRoomPresets() {
    try {
      // Shows the current reverb preset; the six room buttons are split across two radio groups,
      // and any other value leaves both groups unchecked.
      switch (ReverbHelper.getPreset()) {
        case PresetReverb.PRESET_NONE:
          binding.radiogroupOne.check(R.id.rb_shut_down);
          break;
        case PresetReverb.PRESET_SMALLROOM:
          binding.radiogroupTwo.check(R.id.rb_small_room);
          break;
        case PresetReverb.PRESET_MEDIUMROOM:
          binding.radiogroupOne.check(R.id.rb_medium_room);
          break;
        case PresetReverb.PRESET_LARGEROOM:
          binding.radiogroupTwo.check(R.id.rb_large_room);
          break;
        case PresetReverb.PRESET_MEDIUMHALL:
          binding.radiogroupOne.check(R.id.rb_medium_center_hall);
          break;
        case PresetReverb.PRESET_LARGEHALL:
          binding.radiogroupTwo.check(R.id.rb_large_center_hall);
          break;
      }
    } catch (RuntimeException e) {
    }
    binding.radiogroupOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only a newly checked button changes the reverb and clears the other group. clearCheck
        // fires that group's listener with id -1, which matches no case, so the two groups do not
        // clear each other in a loop.
        boolean checked = false;
        try {
          switch (checkedId) {
            case R.id.rb_shut_down:
              checked = binding.rbShutDown.isChecked();
              if (checked) {
                ReverbHelper.setPreset(PresetReverb.PRESET_NONE);
              }
              break;
            case R.id.rb_medium_room:
              checked = binding.rbMediumRoom.isChecked();
              if (checked) {
                ReverbHelper.setPreset(PresetReverb.PRESET_MEDIUMROOM);
              }
              break;
            case R.id.rb_medium_center_hall:
              checked = binding.rbMediumCenterHall.isChecked();
              if (checked) {
                ReverbHelper.setPreset(PresetReverb.PRESET_MEDIUMHALL);
              }
              break;
          }
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        if (checked) {
          binding.radiogroupTwo.clearCheck();
        }
      }
    });

    binding.radiogroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean checked = false;
        try {
          // Same rule as the first group, applied to small room, large room and large hall.
          if (checkedId == R.id.rb_small_room) {
            checked = binding.rbSmallRoom.isChecked();
            if (checked) {
              ReverbHelper.setPreset(PresetReverb.PRESET_SMALLROOM);
            }
          } else {
            switch (checkedId) {
              case R.id.rb_large_room:
                checked = binding.rbLargeRoom.isChecked();
                if (checked) {
                  ReverbHelper.setPreset(PresetReverb.PRESET_LARGEROOM);
                }
                break;
              case R.id.rb_large_center_hall:
                checked = binding.rbLargeCenterHall.isChecked();
                if (checked) {
                  ReverbHelper.setPreset(PresetReverb.PRESET_LARGEHALL);
                }
                break;
            }
          }
        } catch (RuntimeException e) {
          e.printStackTrace();
        }
        if (checked) {
          binding.radiogroupOne.clearCheck();
        }
      }
    });
  }

  private void setupCircleSeekBars() {
    // Both circular bars run from 0 to 1000, the strength range that the platform BassBoost and
    // Virtualizer accept.
    binding.stressBar.setMaxProcess(1000);
    // Starts from the current effect strength, which is 0 if bass boost was never created.
    binding.stressBar.setCurProcess(BassBoostEffect.getStrength());
    binding.stressBar.setOnSeekBarChangeListener(
        new CircleSeekBar.OnProgressChangeListener() {
          @Override
          public void onProgressChanged(CircleSeekBar seekBar, int progress) {
            // Progress is cast to short and passed on; BassBoostEffect drops negative values and
            // ignores devices without strength support.
            BassBoostEffect.setStrength((short) progress);
          }
        });

    binding.reverbPresetBar.setMaxProcess(1000);
    binding.reverbPresetBar.setCurProcess(VirtualizerHelper.getRoundedStrength());
    binding.reverbPresetBar.setOnSeekBarChangeListener(
        new CircleSeekBar.OnProgressChangeListener() {
          @Override
          public void onProgressChanged(CircleSeekBar seekBar, int progress) {
            VirtualizerHelper.setStrength((short) progress);
          }
        });
  }

  private void setupChart() {
    chart = new LineSet();

    // Assumes exactly five bands; the loop does not ask EqualizerHelper for the band count.
    bandLevels = new float[5];
    for (short i = 0; i < 5; ++i) {
      short level = EqualizerHelper.getBandLevel(i);

      StringBuffer buf = new StringBuffer();
      // The frequency is divided by 1000 for the HZ figure and again for values above 1000. For
      // example, 14000000 becomes 14000 and then 14KHZ, while exactly 1000 stays 1000HZ.
      int frequency = EqualizerHelper.getCenterFreq(i) / 1000;
      if (frequency > 1000) {
        buf.append(frequency / 1000).append("KHZ");
      } else {
        buf.append(frequency).append("HZ");
      }

      chart.addPoint(
          buf.toString(), level);
      bandLevels[i] = level;
    }
    chart
        .setColor(getResources().getColor(R.color.char_line))
        .setThickness(4f)
        .setSmooth(false);

    binding.lineChart.setXAxis(false);
    binding.lineChart.setYAxis(false);
    binding.lineChart.setXLabels(AxisRenderer.LabelPosition.NONE);
    binding.lineChart.setYLabels(AxisRenderer.LabelPosition.OUTSIDE);
    binding.lineChart
        .setFontSize((int) getResources().getDimension(R.dimen.char_font_size));
    binding.lineChart.setAxisLabelsSpacing(ScreenUtils.dpToPx(8.0F));

    short minLevel = EqualizerHelper.getMinLevel();
    short maxLevel = EqualizerHelper.getMaxLevel();
    // Axis borders are set only for a valid range; if the minimum and maximum levels are equal,
    // the chart keeps its default range.
    if (minLevel < maxLevel) {
      binding.lineChart.setAxisBorderValues(minLevel, maxLevel);
    }
    binding.lineChart
        .setLabelsColor(getResources().getColor(R.color.white_30p_color));
    // Levels are shown divided by 100 with integer division, so -1500 and 1500 become -15 and 15.
    binding.maxTv.setText(String.valueOf(maxLevel / 100));
    binding.minTv.setText(String.valueOf(minLevel / 100));
    binding.lineChart.addData(chart);

    binding.lineChart.show();

    // The bar range covers the full level span, so progress 0 means the minimum level.
    updateBandSeekBars(maxLevel - minLevel, bandLevels);
  }

  private void setupPresetTabs() {
    binding.equalizerTypeTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
    final int padding = ScreenUtils.dpToPx(8.0F);

    // Tab 0 is a Custom tab with no preset, and each platform preset i sits at tab i + 1.
    // onTabSelected and onStop both depend on this numbering.
    ViewGroup customTab = (ViewGroup) LayoutInflater.from(getActivity())
        .inflate(R.layout.equalizer_tab, null, false);
    RadioButton customRb = (RadioButton) customTab.findViewById(R.id.tab_rb);
    customRb.setText(getResources().getString(R.string.equalizer_custom));
    // The tag holds the tab's radio button so the selection listener can check and uncheck it.
    binding.equalizerTypeTabs.addTab(
        binding.equalizerTypeTabs.newTab().setCustomView(customTab).setTag(customRb));
    // Once the tab is added, the custom view has a tab parent. Its background is removed, and the
    // first tab gets extra left padding.
    ViewGroup customParent = (ViewGroup) customTab.getParent();
    if (customParent != null) {
      customParent.setPadding(padding * 3, 0, padding, 0);
      customParent.setBackground(null);
    }

    // If reading the presets fails, the remaining tabs are skipped and only the tabs already added
    // are kept.
    try {
      for (short i = 0; i < EqualizerHelper.getNumberOfPresets(); ++i) {
        ViewGroup tab = (ViewGroup) LayoutInflater.from(getActivity())
            .inflate(R.layout.equalizer_tab, null, false);

        RadioButton rb = (RadioButton) tab.findViewById(R.id.tab_rb);
        rb.setText(EqualizerHelper.getPresetName(i));

        binding.equalizerTypeTabs.addTab(
            binding.equalizerTypeTabs.newTab().setCustomView(tab).setTag(rb));

        ViewGroup parent = (ViewGroup) tab.getParent();
        if (parent != null) {
          parent.setPadding(padding, 0, padding, 0);
          parent.setBackground(null);
        }
      }
    } catch (RuntimeException ignore) { }

    binding.equalizerTypeTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Choosing Custom only sets the flag; the band levels are left unchanged, so the user's
        // edits stay in place.
        if (position == 0) {
          customTabSelected = true;
        } else {
          try {
            // Maps the tab position back to a preset index (tab 3 applies preset 2), then reloads
            // all five bands to redraw the bars and the chart.
            EqualizerHelper.usePreset((short) (position - 1));
            for (short i = 0; i < 5; ++i) {
              bandLevels[i] = EqualizerHelper.getBandLevel(i);
            }

            int levelRange = EqualizerHelper.getMaxLevel()
                - EqualizerHelper.getMinLevel();
            updateBandSeekBars(levelRange, bandLevels);

            chart.updateValues(bandLevels);
            binding.lineChart.notifyDataUpdate();
          } catch (RuntimeException ignore) { }

          customTabSelected = false;
        }

        // Checks this tab's radio button; onTabUnselected unchecks the previous one.
        Object tag = tab.getTag();
        if (tag != null) {
          ((RadioButton) tag).setChecked(true);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag != null) {
          ((RadioButton) tag).setChecked(false);
        }
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Reselecting tab 0 confirms Custom; reselecting a preset tab clears the flag without
        // applying the preset again.
        customTabSelected = (position == 0);

        Object tag = tab.getTag();
        if (tag != null) {
          ((RadioButton) tag).setChecked(true);
        }
      }
    });

    // The stored position uses the same tab numbering. It is selected after a 100 ms delay, and
    // only if that index is below the number of tabs created.
    final short presetPosition = EqualizerManager.getInstance().getSettings().getPresetPosition();
    if (presetPosition < binding.equalizerTypeTabs.getTabCount()) {
      binding.equalizerTypeTabs.postDelayed(new Runnable() {
        @Override
        public void run() {
          scrollToTab(presetPosition);
        }
      }, 100);
    }
  }

  private void scrollToTab(int tabIndex) {
    binding.equalizerTypeTabs.setScrollX(binding.equalizerTypeTabs.getWidth());
    binding.equalizerTypeTabs.getTabAt(tabIndex).select();
  }

  private void updateBandSeekBars(int progressRange, float[] seekBarPositions) {
    for (int i = 0; i < 5; ++i) {
      SeekBar seekBar = null;
      switch (i) {
        case 0:
          seekBar = binding.seekBar1;
          break;
        case 1:
          seekBar = binding.seekBar2;
          break;
        case 2:
          seekBar = binding.seekBar3;
          break;
        case 3:
          seekBar = binding.seekBar4;
          break;
        case 4:
          seekBar = binding.seekBar5;
          break;
      }

      if (seekBar != null) {
        // The listener is detached while max and progress are set. Otherwise these programmatic
        // changes would reach onProgressChanged, switch to Custom and rewrite each band.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(progressRange);
        // Progress is the level's offset from the minimum; for example, with a minimum of -1500, a
        // level of 300 gives progress 1800.
        seekBar.setProgress((int) (seekBarPositions[i] - EqualizerHelper.getMinLevel()));
        seekBar.setOnSeekBarChangeListener(this);
      }
    }
  }

  @Override
  protected View getRootView() {
    return binding.equalizerTitle;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Any band change moves the selection to the Custom tab, which sets customTabSelected.
    binding.equalizerTypeTabs.getTabAt(0).select();

    // Reverses the offset: progress 1800 with a minimum of -1500 gives level 300.
    final short level = (short) (progress + EqualizerHelper.getMinLevel());

    short band = 0;
    // seekBar1, and any id not listed, falls through to band 0.
    switch (seekBar.getId()) {
      case R.id.seekBar2:
        band = 1;
        break;
      case R.id.seekBar3:
        band = 2;
        break;
      case R.id.seekBar4:
        band = 3;
        break;
      case R.id.seekBar5:
        band = 4;
        break;
    }

    EqualizerHelper.setBandLevel(band, level);
    // Reads the level back from the effect instead of keeping the requested value, so the chart
    // shows what was actually applied.
    bandLevels[band] = EqualizerHelper.getBandLevel(band);
    chart.updateValues(bandLevels);
    binding.lineChart.notifyDataUpdate();
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_equalizer;
  }

  @Override
  public void onStop() {
    super.onStop();

    final EqualizerSettings settings = EqualizerManager.getInstance().getSettings();
    settings.setEqualizerEnabled(binding.equalizerSwitch.isChecked());

    // The stored preset position uses tab numbering: 0 for Custom, otherwise the platform preset
    // plus one.
    if (customTabSelected) {
      settings.setPresetPosition((short) 0);
    } else {
      try {
        short index = EqualizerHelper.getCurrentPreset();
        // A result of -1, or any failure, is stored as tab 1, the first preset; preset 3, for
        // example, is stored as 4.
        if (index == -1) {
          index = 1;
        } else {
          ++index;
        }
        settings.setPresetPosition(index);
      } catch (RuntimeException e) {
        settings.setPresetPosition((short) 1);
      }
    }

    // Strength is stored as 0 when the effect was never created.
    settings.setBassStrength((short) BassBoostEffect.getStrength());

    try {
      // If the reverb preset cannot be read, PRESET_NONE is stored.
      settings.setReverbPreset(ReverbHelper.getPreset());
    } catch (RuntimeException e) {
      settings.setReverbPreset(PresetReverb.PRESET_NONE);
    }

    settings.setVirtualStrength(VirtualizerHelper.getRoundedStrength());

    settings.setSeekBarPositions(bandLevels);

    // Saved under the same key that EqualizerManager.load reads, so the next load restores this
    // state.
    PrefsHelper.putString("PREFS_KEY_EQUALIZER_DATA",
        new GsonBuilder().create().toJson(settings));
  }

  @Override
  protected boolean usesStatusBarPadding() {
    return true;
  }

  // Permission Related
  // ======================================================================

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The helper filters the request code and ignores any code other than 2.
    RecordPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
  }

  /**
   * If the switch was off, checking it fires its listener, which enables every effect and stores
   * the flag.
   */
  public void onRecordPermissionGranted() {
    if (binding != null && binding.equalizerSwitch != null) {
      binding.equalizerSwitch.setChecked(true);
    }
  }

  /**
   * The click listener unchecks the switch, and the result callback asks for the permission again.
   */
  public void showPermissionRationale() {
    DialogManager.showTextResourceDialog(getActivity(),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            binding.equalizerSwitch.setChecked(false);
          }
        }, new BaseDialog.ResultCallback() {
          @Override
          public void onResult(Object object) {
            RecordPermissionHelper.requestPermission(EqualizerFragment.this);
          }
        }, R.string.permission_dialog_radio);
  }

  /**
   * Uses the same dialog text, but the result callback opens the app settings page instead of
   * asking again.
   */
  public void showPermissionSettingsDialog() {
    DialogManager.showTextResourceDialog(getActivity(),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            binding.equalizerSwitch.setChecked(false);
          }
        }, new BaseDialog.ResultCallback() {
          @Override
          public void onResult(Object object) {
            Navigator.openAppSettings();
          }
        }, R.string.permission_dialog_radio);
  }
}
