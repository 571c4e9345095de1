/*
 * Binds server notification items into item_message rows. Swiping a row left opens a delete panel,
 * and tapping closes the panel or marks an unread item read. Read and delete requests go through
 * ApisFactory. Each reply reaches a public callback named by a string, which on success sends a
 * "renovate" broadcast with what=1 and does not edit the list itself. The touch-tracking fields
 * belong to the adapter, not to one row, so every row's gesture shares them.
 */
package com.daltetia.zm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdx.framework.adapter.MAdapter;
import com.mdx.framework.server.api.Son;
import com.daltetia.common.proto.MCommon;
import com.daltetia.zhimar.R;
import com.daltetia.zm.proto.ApisFactory;
import com.daltetia.zm.proto.MUserNotify;

import java.util.List;

public class MessageAdapter extends MAdapter<MUserNotify.MNotify> {
	private List<MUserNotify.MNotify> list;
	private Context context;
	/**
	 * The touch fields are shared by all rows, so only one gesture can be tracked at a time.
	 */
	private float move_x;
	private float up_x;
	private float down_x;
	/**
	 * Set true once a swipe or tap has toggled the panel; returned on ACTION_UP so that the
	 * release is consumed and the row's click listener does not also fire.
	 */
	private boolean closeOnclick = false;
	/**
	 * Lets a single drag toggle the panel only once: it is reset on ACTION_DOWN and cleared after
	 * a toggle.
	 */
	private boolean isOpen = true;

	public MessageAdapter(Context context, List<MUserNotify.MNotify> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_message, null);
		}
		ImageView iv_isread = (ImageView) convertView
				.findViewById(R.id.iv_isread);

		final TextView tv_title = (TextView) convertView
				.findViewById(com.framewidget.R.id.tv_title);
		TextView tv_content = (TextView) convertView
				.findViewById(R.id.tv_content);
		final Button btn_delete = (Button) convertView
				.findViewById(R.id.btn_delete);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

		final LinearLayout linLay_delete_more = (LinearLayout) convertView
				.findViewById(R.id.linLay_delete_more);
		tv_content.setText(get(position).getContent());
		tv_title.setText(get(position).getTitle());
		tv_time.setText(get(position).getCreateTime());
		// A recycled row starts with its delete panel closed.
		linLay_delete_more.setVisibility(View.GONE);

		// A tap closes an open delete panel. A tap on a closed unread row marks it read.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// If the panel is open, the tap only closes it, even on an unread row.
				if (linLay_delete_more.getVisibility() == View.VISIBLE) {

					linLay_delete_more.setVisibility(View.GONE);
					closeOnclick = true;
					isOpen = false;
				} else if (get(position).getIsRead() == 0) {
					getReadNotify(get(position).getId());
				}
			}
		});
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				boolean flag = false;
				int action = event.getAction();
				switch (action) {

				case MotionEvent.ACTION_DOWN:
					down_x = event.getX();
					closeOnclick = false;
					isOpen = true;
					// closeOnclick was just cleared, so ACTION_DOWN is never consumed and the
					// click can still be detected.
					flag = closeOnclick;
					break;

				case MotionEvent.ACTION_MOVE:
					move_x = event.getX();
					// a leftward swipe of more than 100px toggles the delete panel
					if (down_x - move_x > 100 && isOpen) {
						// Example: down at 300 and move to 180 gives 120 > 100, so the panel
						// toggles; later moves in the same drag skip because isOpen is now false.
						if (linLay_delete_more.getVisibility() == View.GONE) {

							linLay_delete_more.setVisibility(View.VISIBLE);
							closeOnclick = true;
							isOpen = false;

						} else {

							linLay_delete_more.setVisibility(View.GONE);
							closeOnclick = true;
							isOpen = false;
						}
					}
					break;

				case MotionEvent.ACTION_UP:
					up_x = event.getX();

					// Returns true after a toggle, which swallows the click at the end of a swipe.
					flag = closeOnclick;
					break;
				}
				return flag;
			}
		});
		// Unread (0) shows the marker and read (1) hides it.
		switch (get(position).getIsRead()) {
		case 0:
			iv_isread.setVisibility(View.VISIBLE);
			break;
		case 1:
			iv_isread.setVisibility(View.GONE);
			break;
		}

		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Deletes by notification id; the row stays until the list is reloaded.
				getDelNotify(get(position).getId());

			}
		});
		return convertView;
	}

    private void getReadNotify(String mid) {
        // The "ReadNotify" string matches the public callback method below, so rename both
        // together.
        ApisFactory.getApiMReadNotify().load(context, this, "ReadNotify", mid);
    }


    public void ReadNotify(MCommon.MRet.Builder rent, Son s) {
        // Success needs a non-null reply and error code 0; otherwise nothing happens.
        if (rent != null && s.getError()==0) {
            Intent intent = new Intent();
            intent.setAction("renovate");
            intent.putExtra("what", 1);
            getContext().sendBroadcast(intent);

        }
    }

    private void getDelNotify(String mid) {
        // The "DelNotify" string matches the callback below.
        ApisFactory.getApiMDelNotify().load(context, this, "DelNotify", mid);
    }


    public void DelNotify(MCommon.MRet.Builder rent, Son s) {
        // Sends the same broadcast as ReadNotify, so receivers cannot tell a delete from a read.
        if (rent != null && s.getError()==0) {
            Intent intent = new Intent();
            intent.setAction("renovate");
            intent.putExtra("what", 1);
            getContext().sendBroadcast(intent);
        }
    }

}
