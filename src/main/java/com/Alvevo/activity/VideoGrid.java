/*
 * Hosts FragmentVideoGrid for one category and wires the header's back and search controls. The
 * "id" and "name" intent extras are copied into fragmentArgs and given to the fragment through
 * BaseActivity's onFragmentAddWithoutBackStack. Opening search here only changes which header
 * views are visible.
 */
package com.Alvevo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Alvevo.fragments.FragmentVideoGrid;

public class VideoGrid extends BaseActivity implements View.OnClickListener{
    Boolean Tab;
    public ImageView iv_back; public static Context context; public ImageView iv_cross;
    public ImageView ic_action_search; public EditText et_search; public FrameLayout frame_layout; public RelativeLayout rl_search; LinearLayout ll_prnt; TextView tv_App_name;

    Bundle fragmentArgs = new Bundle();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        initViews();
        // getExtras returns null when the intent carries no extras, so this screen must be
        // launched with extras. A missing "id" or "name" is passed on to the fragment as null.
        Bundle bundle = getIntent().getExtras();

        fragmentArgs.putString("id",bundle.getString("id"));
        fragmentArgs.putString("name",bundle.getString("name"));

        onFragmentAddWithoutBackStack(new FragmentVideoGrid(),fragmentArgs);
    }

    private void initViews()
    {

        tv_App_name=(TextView)findViewById(R.id.tv_App_name);
        ic_action_search=(ImageView)findViewById(R.id.iv_search);
        frame_layout=(FrameLayout)findViewById(R.id.frame_layout);
        et_search=(EditText)findViewById(R.id.et_search);
        iv_cross=(ImageView)findViewById(R.id.iv_cross);
        rl_search=(RelativeLayout) findViewById(R.id.rl_search);
        ll_prnt=(LinearLayout)findViewById(R.id.ll_prnt);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_cross.setOnClickListener(this);
        ic_action_search.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back:
                onBackPressed();
                break;


            // Opening search shows the text field and its container and hides the search icon and
            // the app name.
            case R.id.iv_search:
                et_search.setVisibility(View.VISIBLE);
                et_search.animate().alpha(0);
                et_search.animate().alpha(1);

                ic_action_search.setVisibility(View.GONE);
                tv_App_name.setVisibility(View.GONE);
                rl_search.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    public void onBackPressed()
    {
       // Back only finishes this activity; super.onBackPressed is not called.
       finish();
    }

}
