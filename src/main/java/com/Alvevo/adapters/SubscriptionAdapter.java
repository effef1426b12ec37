/*
 * Builds one ViewPager page per subscription plan, showing name, description and price. Plans
 * whose days value is not the string "NULL" are marked as already subscribed. The subscribe button
 * routes through the Subscription activity: a userid of "0" leads to a login prompt, a registered
 * email of "NULL" leads to showCustomDialog, and otherwise GotoPayment is called.
 * active_plan_details is one field shared by every page and overwritten whenever a subscribed page
 * is instantiated. The click handlers read it when tapped, not when created.
 */
package com.Alvevo.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.Alvevo.activity.R;
import com.Alvevo.activity.Subscription;
import com.Alvevo.models.Planmodel;

import java.util.List;

public class SubscriptionAdapter extends PagerAdapter{


    Subscription mcontext;
    List<Planmodel.Subscription_Plan_Details> itemlist;
    String Registered_email,userid,active_plan_details;
    String orderid;
    public  SubscriptionAdapter(List<Planmodel.Subscription_Plan_Details> itemlist, Subscription context,String Registered_email_id,String userid)
    {
        this.mcontext=context;
        this.itemlist=itemlist;
        this.Registered_email=Registered_email_id;
        this.userid=userid;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position)
    {
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.subscriptionitem,container,false);
        TextView name=(TextView)view.findViewById(R.id.textView4);
        ImageView success=(ImageView)view.findViewById(R.id.success);
        TextView desc=(TextView) view.findViewById(R.id.textView6);
        TextView value=(TextView)view.findViewById(R.id.textView7);
        Button subscribebutton=(Button)view.findViewById(R.id.button4);
        // A days value other than "NULL" means the plan is active: the button turns green, reads
        // SUBSCRIBED, and the check image appears.
        if(!itemlist.get(position).getDays().equals("NULL"))
        {
            subscribebutton.setBackgroundColor(Color.parseColor("#008000"));
            subscribebutton.setText("SUBSCRIBED");
            success.setVisibility(View.VISIBLE);
        }
        if (itemlist!=null || itemlist.size()>position)
        {
            name.setText(itemlist.get(position).getName());
            desc.setText(itemlist.get(position).getDescription());
            // The price gets the prefix "Rs." and two spaces, so a value of 499 shows as "Rs.
            // 499".
            value.setText("Rs.  " +
                    ""+itemlist.get(position).getValue());

        }
        if(!itemlist.get(position).getDays().equals("NULL"))
        {
            active_plan_details=itemlist.get(position).getDays();
        }
         subscribebutton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {


                 if(!userid.equals("0")) {
                     if (!Registered_email.equals("NULL")) {
                                  mcontext.GotoPayment(position, active_plan_details);
                     } else {

                         mcontext.showCustomDialog(position, active_plan_details);
                     }
                 }
                 else
                 {
                     mcontext.showLoginDialog("You must be logged In !","Sign In");
                 }

                }
         });
        // This method must add the page to the container itself. The view is also returned as the
        // key that isViewFromObject compares.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return itemlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page after
        // notifyDataSetChanged, so changed plan states are redrawn.
        return POSITION_NONE;
    }

}
