/*
 * Fills a list of grade privilege rows. The MyBaseAdapter base class inflates each row through
 * getViewItem, creates its holder through getViewHolder, and binds it through initView using the
 * list item at that position. Each holder looks up the icon and two text views once, and fillData
 * then loads the icon URL through ImageLoader and sets both descriptions.
 */
package com.lantavo.smartlocker.android.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.user.bean.ScorePrivilege;
import com.lantavo.zchat.utils.ImageLoader;

import java.util.List;

/**
 * 等级权益列表的listview适配器.
 */
public class GradeListViewAdapter extends MyBaseAdapter<ScorePrivilege.ScorePrivilegeBean, GradeListViewAdapter.GradeListViewHolder> {

  public GradeListViewAdapter(Context context, List<ScorePrivilege.ScorePrivilegeBean> list) {
    super(context, list);
  }

  @Override public View getViewItem() {
    return View.inflate(context, R.layout.grade_list_view_item, null);
  }

  @Override public GradeListViewHolder getViewHolder(View view, int position) {
    return new GradeListViewHolder(view);
  }

  @Override public void initView(GradeListViewHolder viewHolder, View convertView, int position, ViewGroup parent) {
    // The item comes from the list passed to the constructor and kept by the base class.
    viewHolder.fillData(list.get(position));
  }


  public static class GradeListViewHolder extends MyBaseAdapter.ViewHolder {

    private TextView  current;
    private TextView  next;
    private ImageView icon;

    public GradeListViewHolder(View view) {
      super(view);
      icon = (ImageView) view.findViewById(R.id.icon);
      current = (TextView) view.findViewById(R.id.current);
      next = (TextView) view.findViewById(R.id.next);
    }

    public void fillData(ScorePrivilege.ScorePrivilegeBean privilegeIcon) {
      ImageLoader.loadImage(privilegeIcon.getUrl(), icon);
      // desc1 goes into the current view and desc2 into the next view.
      current.setText(privilegeIcon.getDesc1());
      next.setText(privilegeIcon.getDesc2());
    }
  }

}
