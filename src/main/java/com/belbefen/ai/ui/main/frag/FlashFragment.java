/*
 * Shows one of four intro pages, chosen by the "index" fragment argument. selectView sets the
 * page's title, description and image. It also makes that page's dot among view1 to view4 the
 * selected shape and the other three unselected. The start button is shown only on the last page,
 * where a tap anywhere on the parent view also opens ActRegisterLogin.
 */
package com.belbefen.ai.ui.main.frag;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belbefen.ai.R;
import com.belbefen.ai.base.BaseFragment;
import com.belbefen.ai.ui.user.act.ActRegisterLogin;

public class FlashFragment extends BaseFragment {

  /**
   * Views bound by FlashFragment_ViewBinding. view1 to view4 are the page indicator dots, with
   * index 0 matching view1.
   */
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.tvDes)
  TextView tvDes;
  @BindView(R.id.ivImage)
  ImageView ivImage;
  @BindView(R.id.ivStart)
  ImageView ivStart;
  @BindView(R.id.view1)
  View view1;
  @BindView(R.id.view2)
  View view2;
  @BindView(R.id.parent)
  View parent;
  @BindView(R.id.view3)
  View view3;
  @BindView(R.id.view4)
  View view4;

  @Override
  public int getLayoutId() {
    return R.layout.flash_view;
  }

  @Override
  public void initView() {
    // Without arguments selectView is not called, so the layout's own texts and image stay. With
    // arguments but no "index" key, the first page is shown.
    if (getArguments() != null) {
      int index = getArguments().getInt("index", 0);
      selectView(index);
    }
    // The start button's listener is set on every page, but it only takes effect where selectView
    // makes the button visible.
    ivStart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(getActivity(), ActRegisterLogin.class));
      }
    });
  }

  /**
   * Any index outside 0 to 3 falls to default and changes nothing.
   */
  public void selectView(int index) {
    switch (index) {
      case 0:
        tvTitle.setText("Welcome to PlusMinus");
        tvDes.setText("More intelligence, Less problems.");
        ivImage.setImageResource(R.drawable.icon_flash1);
        view1.setBackgroundResource(R.drawable.circle_shape_flash_select);
        view2.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view3.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view4.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        // Pages 0 and 1 hide the start button and clear the image's click listener.
        ivStart.setVisibility(View.GONE);
        ivImage.setOnClickListener(null);
        break;
      case 1:
        tvTitle.setText("24/7 Online Support   ");
        tvDes.setText("You can send text, pictures even short videos to describe the problems.");
        ivImage.setImageResource(R.drawable.icon_flash2);
        view1.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view2.setBackgroundResource(R.drawable.circle_shape_flash_select);
        view3.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view4.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        ivStart.setVisibility(View.GONE);
        ivImage.setOnClickListener(null);
        break;
      case 2:
        tvTitle.setText("Online Store and Amazon Coupons");
        tvDes.setText("You can find more smart home devices and Amazon coupons in our in-app store.");
        ivImage.setImageResource(R.drawable.icon_flash3);
        view1.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view2.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view3.setBackgroundResource(R.drawable.circle_shape_flash_select);
        view4.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        // Page 2 clears the parent's listener instead, undoing the one page 3 sets if the same
        // fragment is switched back.
        ivStart.setVisibility(View.GONE);
        parent.setOnClickListener(null);
        break;
      case 3:
        tvTitle.setText("Manage your location data");
        tvDes.setText("Location access is required to connect your devices, set up schedules, etc. " +
                "You can change these permissions whenever you want in your phone's Settings.");
        ivImage.setImageResource(R.drawable.icon_flash4);
        view1.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view2.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view3.setBackgroundResource(R.drawable.circle_shape_flash_unselect);
        view4.setBackgroundResource(R.drawable.circle_shape_flash_select);
        // Only page 3 shows the start button and makes the whole parent open the register or login
        // screen.
        ivStart.setVisibility(View.VISIBLE);
        parent.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            startActivity(new Intent(getActivity(), ActRegisterLogin.class));
          }
        });
        break;
      default:
        break;
    }
  }

  @Override
  public void initPresenter() {

  }

}
