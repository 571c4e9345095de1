/*
 * Keeps two video lists in one frame and switches between them with a radio group. The downloaded
 * list is added on create. The downloading list is made and added only the first time the right
 * button is checked, and after that each switch just hides one list and shows the other.
 */
package com.daltetia.zm.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.daltetia.zhimar.R;
import com.mdx.framework.activity.MFragment;

/** My videos: the downloaded ones (FragmentDownload) and those downloading (FragmentDownloading). */
public class FragmentVideoList extends MFragment {
    private Fragment download, downloading;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.frg_video_list);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        download = new FragmentDownload();
        // Shown first, because it is the only list added at the start.
        getFragmentManager().beginTransaction().add(R.id.videoframelayout, download).commit();
        ((RadioGroup) findViewById(R.id.group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager manager = getFragmentManager();
                if (checkedId == R.id.rbtn_right) {
                    // Made and added once; later checks only show it.
                    if (downloading == null) {
                        downloading = new FragmentDownloading();
                        manager.beginTransaction().add(R.id.videoframelayout, downloading).commit();
                    }
                    // This follows the add at once, and because pending transactions run in commit
                    // order, the new list is already added when it is shown.
                    manager.beginTransaction().hide(download).show(downloading).commit();
                } else if (downloading != null) {
                    manager.beginTransaction().hide(downloading).show(download).commit();
                }
            }
        });
    }
}
