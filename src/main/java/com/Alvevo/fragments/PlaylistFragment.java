/*
 * Shows the user's playlists as a coverflow of pages and lists the videos of the selected playlist
 * below it, with delete and rename per playlist and removal per video. initViews starts
 * networkCall; its response goes to makeData, which builds recy_Item_List, installs a
 * MyPagerAdapter and calls networkCallforvideos, whose response makeVideoData turns into a
 * CoverflowItemAdapter on the RecyclerView. Paging the coverflow calls networkCallforvideos again
 * for the newly selected playlist. The network calls share the fields playlistposition, tag,
 * refresh and prgDialog. The edits go through networkCalldeletefullplaylist and
 * networkCallfordeletevideo, which either change the lists in place or set refresh and fetch the
 * playlists again.
 */
package com.Alvevo.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.PlaylistPlayer;
import com.Alvevo.activity.R;
import com.Alvevo.adapters.CoverflowItemAdapter;
import com.Alvevo.models.CreatePlaylistResponse;
import com.Alvevo.models.PlaylistModel;
import com.Alvevo.models.PlaylistdetailModel;
import com.Alvevo.models.PlaylistvideoResponse;
import com.Alvevo.models.ViewPlaylistResponse;
import com.Alvevo.retrofitClient.CreatePlaylistApiInterface;
import com.Alvevo.retrofitClient.DeletePlaylistApiInterface;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.PlaylistApiInterface;
import com.Alvevo.retrofitClient.ViewPlaylistApiInterface;
import com.Alvevo.utils.Constants;
import com.Alvevo.utils.Utils;
import com.Alvevo.utils.Validation;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works inside the hosting activity: getActivity() is used for dialogs, inflaters and intents, and
 * the Retrofit callbacks touch views, so they rely on Retrofit's Android main-thread delivery.
 */
public class PlaylistFragment extends Fragment{
	AbsoluteLayout ab;
	public  int size;
	Context context;
	public  BaseVideoView brightcoveVideoView;
	public RecyclerView rv_playlists;
	public  String url;
	public  String mydataurl;
	public List<Video> vdlist = new ArrayList<Video>();
	ProgressDialog prgDialog;
	ProgressBar prgbar;
	/**
	 * The selected playlist page. makeData uses it to pick which playlist's videos to load after a
	 * refresh.
	 */
	private int playlistposition;
	SessionManager session;
	private PagerContainer customPagerContainer;
	Dialog dialog;
	EditText edtplaylistname;
	TextView next;
	TextView pre;
	/**
	 * Playlist names in the same order as recy_Item_List, rebuilt on each makeData.
	 */
	public List<String> PlList=null;
	/**
	 * When true, makeData reopens the page at playlistposition instead of the first one; nothing
	 * in the fragment sets it back to false.
	 */
	public Boolean refresh=false;
	String name="";
	/**
	 * Chooses what networkCalldeletefullplaylist does with a reply: "only delete" or "rename".
	 */
	private String validfor;
	/**
	 * Shared request tag. popup, the rename dialog and deletevideo overwrite it, so
	 * networkCallforvideos resets it to "mobile" before every video-list request.
	 */
	public String tag="mobile";


	String userid;
	Boolean Replay=false;
	public RecyclerView rv_current_list;
	/**
	 * One entry per playlist page; page index, playlistposition and the index given to popup all
	 * point into this list.
	 */
	List<PlaylistdetailModel> recy_Item_List;
	/**
	 * One entry per row of the video list, rebuilt by makeVideoData; the CoverflowItemAdapter and
	 * the player controls index into it.
	 */
	List<PlaylistModel> videoItemList;
	CoverflowItemAdapter nAdapter;
	public RecyclerView recycleview;
	PagerAdapter coverAdapter;
	ViewPager bindingPager;
	ViewPager pager;
	TextView tv_title;
	boolean Tab=false;
	boolean VisibleFront=false;

	/**
	 * VisibleFront only ever becomes true here; a later false call leaves it as it was.
	 */
	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		if (visible) {
			VisibleFront=visible;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.coverflow, container, false);
		context=getActivity();
		initViews(view);

		return view;
	}

	/**
	 * ll_prnt must be found first because the failure Snackbar is anchored to it, and userid must
	 * be read before networkCall uses it.
	 */
	private void initViews(View view) {
		ll_prnt = (LinearLayout) view.findViewById(R.id.ll_prnt);
		customPagerContainer = (PagerContainer) view.findViewById(R.id.pager_container);
		prgbar= (ProgressBar) view.findViewById(com.facebook.R.id.progress_bar);
		recycleview= (RecyclerView) view.findViewById(R.id.RecyclerView);
		recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
		recycleview.setHasFixedSize(true);
		prgDialog= new ProgressDialog(getActivity());
		prgDialog.setMessage("Please wait...");
		prgDialog.setCancelable(false);
		session= new SessionManager(getContext());
		userid=session.getuseridfromsession();
		// Any exception from the connection check lands in the catch and shows the no-connection
		// Snackbar; with no connection and no exception, nothing is fetched.
		try {
			if(Utils.checkInternetConnection(getActivity())) {
				prgDialog.show();
				networkCall(userid, "ott488");
			}
		}catch (Exception e){
			Snackbar.make(ll_prnt,"Internet Connection not present",Snackbar.LENGTH_SHORT).show();
		}
		// The callback of the networkCall above is queued, so it runs only after the pager and the
		// listeners below are in place.
		pager = customPagerContainer.getViewPager();
		// Scales side pages to 0.3 and turns them 25 degrees about the Y axis, with no extra space
		// between pages.
		new CoverFlow.Builder()
				.with(pager)
				.scale(0.3f)
				.pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
				.spaceSize(0f)
				.rotationY(25f)
				.build();
		bindingPager=(ViewPager)view.findViewById(R.id.myviewpager);
		// Touches on the title pager are forwarded to the coverflow pager
		bindingPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pager.onTouchEvent(event);
				return false;
			}
		});

		// index records the selected page so bindingPager can snap to it once scrolling stops.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int index=0;
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				// Keep the title pager scrolled in step with the coverflow pager
				int width=bindingPager.getWidth();
				// For example, a width of 1080 at position 2 with offset 0.5 scrolls bindingPager
				// to 1080*2 + 1080*0.5 = 2700 pixels.
				bindingPager.scrollTo((int)(width * position + width * positionOffset), 0);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if(state == ViewPager.SCROLL_STATE_IDLE) {
					bindingPager.setCurrentItem(index);
				}
			}

			@Override
			public void onPageSelected(int position) {
				index= position;
				playlistposition= position;
				// Needs recy_Item_List to hold the page at position, so makeData must have run
				// before paging.
				networkCallforvideos(userid,"ott488",recy_Item_List.get(position).getPlaylist_id(),false);
			}



		});
	}




	/**
	 * Fetches the user's playlists. A null body (an error status) shows the no-video notice, and a
	 * failure only hides the progress dialog.
	 */
	public void networkCall(String user_id,String partner_id){
		HomApiClient.createService(ViewPlaylistApiInterface.class).getVideoPlaylistResponse(user_id, Constants.COUNTRY_CODE,partner_id).enqueue(new Callback<ViewPlaylistResponse>() {
			@Override
			public void onResponse(Call<ViewPlaylistResponse> call, Response<ViewPlaylistResponse> response) {
				prgDialog.hide();
				if (response.body() != null) {
					makeData(response);
				} else {
					prgDialog.dismiss();
					Utils.nodata(getActivity(), "No video available");
				}

			}

			@Override
			public void onFailure(Call<ViewPlaylistResponse> call, Throwable t) {
				prgDialog.hide();
			}
		});

	}


	/**
	 * Assumes a non-null body, which networkCall checks. With an empty UserView, both lists stay
	 * empty and the pager and video list are left unchanged.
	 */
	public  void makeData(Response<ViewPlaylistResponse> response) {

		recy_Item_List =new ArrayList<>();
		PlList= new ArrayList<>();
		if(response.body().UserView.size()>0) {
			for (int i = 0; i < response.body().UserView.size(); i++) {
				PlaylistdetailModel item = new PlaylistdetailModel();
				item.setPlaylist_id(response.body().UserView.get(i).getPlaylist_id());
				item.setPlaylist_name(response.body().UserView.get(i).getPlaylist_name());
				item.setThumbnail(response.body().UserView.get(i).getThumbnail());
				item.setCount(response.body().UserView.get(i).getCount());
				PlList.add(response.body().UserView.get(i).getPlaylist_name());
				recy_Item_List.add(item);
			}
			if (!refresh) {
				coverAdapter= new MyPagerAdapter(recy_Item_List);
				bindingPager.setAdapter(coverAdapter);
				bindingPager.setCurrentItem(0);
				// Keeping every page alive means none is rebuilt while paging, so each page's
				// click listeners keep their position.
				bindingPager.setOffscreenPageLimit(coverAdapter.getCount());
				pager.setClipChildren(false);
			}else {
				coverAdapter= new MyPagerAdapter(recy_Item_List);
				bindingPager.setAdapter(coverAdapter);
				bindingPager.setCurrentItem(playlistposition);
				bindingPager.setOffscreenPageLimit(coverAdapter.getCount());
				pager.setClipChildren(false);
			}
			// Reloads the videos of the page the pager now shows: the remembered one after a refresh
			// (the last one if the list got shorter), else the first.
			playlistposition = bindingPager.getCurrentItem();
			networkCallforvideos(userid, "ott488",recy_Item_List.get(playlistposition).getPlaylist_id(), false);
		}

	}

	/**
	 * tag is reset to "mobile" before the request because the delete and rename paths leave other
	 * values in the shared field.
	 */
	public  void networkCallforvideos(String user_id,String partner_id,String playlist_id,Boolean replay) {
		Replay= replay;
		tag= "mobile";
		HomApiClient.createService(PlaylistApiInterface.class).getVideoPlaylistResponse(user_id, playlist_id, Constants.COUNTRY_CODE,partner_id,tag).enqueue(new Callback<PlaylistvideoResponse>() {
			@Override
			public void onResponse(Call<PlaylistvideoResponse> call, Response<PlaylistvideoResponse> response) {
				prgDialog.hide();
				if (response.body()!=null){
					makeVideoData(response);
				}
			}

			@Override
			public void onFailure(Call<PlaylistvideoResponse> call, Throwable t) {
				prgDialog.hide();

			}
		});
	}

	/**
	 * Each call makes a new adapter instead of updating the old one. An empty reply gives an empty
	 * adapter, so the previous playlist's rows are cleared.
	 */
	public  void makeVideoData(Response<PlaylistvideoResponse> response) {
		videoItemList =new ArrayList<>();
		if(response.body().UserView.size()>0) {
			videoItemList.clear();
			for (int i = 0; i < response.body().UserView.size(); i++) {
				PlaylistModel video = new PlaylistModel();
				video.setThumbnail(response.body().UserView.get(i).getThumbnail());
				video.setDownloadurl(response.body().UserView.get(i).getDownloadurl());
				video.setDuration(response.body().UserView.get(i).getDuration());
				video.setEntry_id(response.body().UserView.get(i).getEntry_id());
				video.setFlavourID(response.body().UserView.get(i).getFlavourID());
				video.setName(response.body().UserView.get(i).getName());
				video.setIspremium(response.body().UserView.get(i).getIspremium());
				video.setStatus(response.body().UserView.get(i).getStatus());
				video.setMsg(response.body().UserView.get(i).getMsg());
				// Each row starts as "none". videoclick and the player controls change the one
				// that was playing to "iscomplete".
				video.setPlayerstatus("none");
				videoItemList.add(video);
			}
			prgDialog.hide();
			nAdapter = new CoverflowItemAdapter(getContext(), videoItemList, this);
			recycleview.setAdapter(nAdapter);
			recycleview.setVisibility(View.VISIBLE);
		}else {
			prgDialog.hide();
			nAdapter = new CoverflowItemAdapter(getContext(), videoItemList, this);
			recycleview.setAdapter(nAdapter);
			recycleview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * position is the playlist page the menu was opened from; it becomes the selected page, so
	 * Delete and Rename act on it.
	 */
	public void popup(View v, final int position){
		pager.setCurrentItem(position);
		PopupMenu popupMenu= new PopupMenu(getActivity(),v);
		popupMenu.getMenuInflater().inflate(R.menu.popup,popupMenu.getMenu());

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The menu items are matched by their visible titles, so the titles in
				// R.menu.popup must be exactly "Delete" and "Rename".
				if(item.getTitle().equals("Delete")){
					tag="delete";
					try {
						if(Utils.checkInternetConnection(getActivity())) {
							prgDialog.show();
							validfor="only delete";
							// Integer.parseInt throws if userid is not numeric. The catch below
							// then shows the same no-connection Snackbar.
							networkCalldeletefullplaylist(Integer.parseInt(userid),tag, recy_Item_List.get(position).getPlaylist_name(),recy_Item_List.get(position).getPlaylist_id(),validfor);
						}
					}catch (Exception e){
						Snackbar.make(ll_prnt,"Internet Connection not present",Snackbar.LENGTH_SHORT).show();
					}
				}else if(item.getTitle().equals("Rename")) {
					showrenamedialog();
				}
				return true;
			}
		});
		popupMenu.show();
	}

	/**
	 * Rename acts on the playlist at playlistposition. The dialog stays open until a rename
	 * succeeds or the close icon is tapped.
	 */
	private void showrenamedialog() {
		dialog= new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.renameplaylist);
		edtplaylistname= (EditText) dialog.findViewById(R.id.textDialog);
		dialog.show();
		Button b1 = (Button) dialog.findViewById(R.id.btn1);
		ImageView img1 = (ImageView) dialog.findViewById(R.id.img1);
		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(edtplaylistname.getText().length()!=0 && edtplaylistname.getText().toString()!="") {
					// Entering the current name unchanged is refused before any request is made.
					if (edtplaylistname.getText().toString().equals(recy_Item_List.get(playlistposition).getPlaylist_name())){
						edtplaylistname.setError("Plaese enter different name");
						edtplaylistname.requestFocus();
					}else {
						tag = "rename";
						try {
							if (Utils.checkInternetConnection(getActivity())) {
								if (checkValidation()) {
									validfor = "rename";
									networkCalldeletefullplaylist(Integer.parseInt(userid), tag, edtplaylistname.getText().toString(), recy_Item_List.get(playlistposition).getPlaylist_id(),validfor);
								}
							}
						} catch (Exception e) {
							Snackbar.make(ll_prnt, "Internet Connection not present", Snackbar.LENGTH_SHORT).show();
						}
					}
				}else {
					Snackbar.make(ll_prnt,"Please Enter Playlist Name",Snackbar.LENGTH_SHORT).show();
				}
			}
		});
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends a delete or rename for one whole playlist; tag carries the action, and playlistaName
	 * is the new name when renaming.
	 */
	private void networkCalldeletefullplaylist(int user_id, String tag, String playlistaName ,String playlist_id, final String validfor){
		HomApiClient.createService(DeletePlaylistApiInterface.class).getcreateplaylistResponse("ott488",user_id, Constants.COUNTRY_CODE, tag,playlistaName,playlist_id).enqueue(new Callback<CreatePlaylistResponse>() {
			@Override
			public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {
				// An error status has no body: nothing was deleted or renamed.
				if (response.body() == null) {
					prgDialog.hide();
					return;
				}
				Log.e("Dev:Response", response.body().getMesage());
				Log.e("Dev:Response", String.valueOf(response.body().getStatus()));
				prgDialog.hide();
				if(validfor.equals("only delete")){
					prgDialog.hide();
					Snackbar.make(ll_prnt,response.body().getMesage(),Snackbar.LENGTH_SHORT).show();
					// Removes the page locally instead of refetching, then installs a new adapter
					// so the coverflow shows the shorter list, and the videos of the page it lands on.
					recy_Item_List.remove(playlistposition);
					coverAdapter= new MyPagerAdapter(recy_Item_List);
					pager.setAdapter(coverAdapter);
					pager.setCurrentItem(playlistposition);
					playlistposition = pager.getCurrentItem();
					// With no playlists left there is no page whose videos could be loaded, so the
					// video list is hidden instead.
					if (recy_Item_List.isEmpty()) {
						recycleview.setVisibility(View.GONE);
					} else {
						networkCallforvideos(userid, "ott488", recy_Item_List.get(playlistposition).getPlaylist_id(), false);
					}

				}else if (validfor.equals("rename")){
					// Status 3 is the only reply taken as a successful rename. Any other status
					// just shows the server's message and leaves the dialog open.
					if (response.body().getStatus() == 3) {
						Toast.makeText(getActivity(), response.body().getMesage(), Toast.LENGTH_SHORT).show();
						// The rename is not applied in place. The playlists are fetched again, and
						// makeData reopens the same page with the new name.
						refresh = true;
						try {
							if (Utils.checkInternetConnection(getActivity())) {
								dialog.dismiss();
								prgDialog.show();
								networkCall(String.valueOf(userid), "ott488");
							}
						} catch (Exception e) {
							Snackbar.make(ll_prnt, "Internet Connection not present", Snackbar.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(getActivity(), response.body().getMesage(), Toast.LENGTH_SHORT).show();
					}
				}



			}

			@Override
			public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
				prgDialog.hide();
				// Re-shows the coverflow container on a network failure.
				customPagerContainer.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * pos is the row in videoItemList. The playlist is the one at playlistposition.
	 */
	public void deletevideo(String video_id,final int pos){
		tag="delete";
		try {
			if(Utils.checkInternetConnection(getActivity())) {
				prgDialog.show();
				networkCallfordeletevideo(Integer.parseInt(userid),tag, recy_Item_List.get(playlistposition).getPlaylist_name(),video_id,recy_Item_List.get(playlistposition).getPlaylist_id(),pos);
			}
		}catch (Exception e){
			Snackbar.make(ll_prnt,"Internet Connection not present",Snackbar.LENGTH_SHORT).show();
		}
	}

	/**
	 * On success the row at pos is removed locally at once, then the playlists are fetched again
	 * so the video counts update. With refresh set, makeData reopens the same playlist and reloads
	 * its videos.
	 */
	private void networkCallfordeletevideo(final int user_id, String tag, String playlistaName, String entry_id, String playlist_id, final int pos){
		HomApiClient.createService(CreatePlaylistApiInterface.class).getcreateplaylistResponse("ott488",user_id, Constants.COUNTRY_CODE, tag,playlistaName,entry_id,playlist_id).enqueue(new Callback<CreatePlaylistResponse>() {
			@Override
			public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {
				prgDialog.hide();
				// An error status has no body: the video was not removed.
				if (response.body() == null) {
					return;
				}
				Snackbar.make(ll_prnt,response.body().getMesage(),Snackbar.LENGTH_SHORT).show();
				videoItemList.remove(pos);
				nAdapter.notifyDataSetChanged();
				refresh=true;
				try {
					if(Utils.checkInternetConnection(getActivity())) {
						networkCall(String.valueOf(user_id),"ott488");
					}
				}catch (Exception e){
					Snackbar.make(ll_prnt,"Internet Connection not present",Snackbar.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
				prgDialog.hide();
			}
		});
	}

	/**
	 * Sets a linear layout manager with the given orientation, unreversed, plus the default item
	 * animator.
	 */
	private void setRecyclerlayout(RecyclerView rv_playlist, int orientation) {
		rv_playlist.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, false));
		rv_playlist.setItemAnimator(new DefaultItemAnimator());
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * The player's current index is used as an index into videoItemList, so both lists must hold
	 * the same videos in the same order. The video that was playing is marked complete before the
	 * jump.
	 */
	public void videoclick(int position) {
		if(brightcoveVideoView.isPlaying()){
			vdlist.clear();
			int currentIndex= brightcoveVideoView.getCurrentIndex();
			videoItemList.get(currentIndex).setPlayerstatus("iscomplete");
			nAdapter.notifyDataSetChanged();
			}
		brightcoveVideoView.setCurrentIndex(position);
		brightcoveVideoView.start();
	}

	/**
	 * pre, next and brightcoveVideoView must already be assigned. Each button marks the playing
	 * video complete, stops it, then steps the player's index.
	 */
	public void setupControls(final List<Video> videos) {
		if(videos != null) {

			pre.setEnabled(false);
			pre.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(brightcoveVideoView.isPlaying()) {
						int currentIndex = brightcoveVideoView.getCurrentIndex();
						brightcoveVideoView.stopPlayback();
						videoItemList.get(currentIndex).setPlayerstatus("iscomplete");
						nAdapter.notifyDataSetChanged();
					}
					int currentIndex = brightcoveVideoView.getCurrentIndex();
					int size = brightcoveVideoView.getList().size();

					// With 3 videos and the current index 2, pre stays enabled (2 > 1) and
					// playback moves to index 1.
					pre.setEnabled(currentIndex > 1);
					next.setEnabled(currentIndex + 1 < size);

					if (currentIndex > 0) {
						brightcoveVideoView.setCurrentIndex(currentIndex - 1);
						brightcoveVideoView.start();

					}
				}
			});

			next.setEnabled(videos.size() > 1);
			next.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(brightcoveVideoView.isPlaying()) {
						int currentIndex = brightcoveVideoView.getCurrentIndex();
						brightcoveVideoView.stopPlayback();
						videoItemList.get(currentIndex).setPlayerstatus("iscomplete");
						nAdapter.notifyDataSetChanged();
					}
					int currentIndex = brightcoveVideoView.getCurrentIndex();
					int size = brightcoveVideoView.getList().size();
					pre.setEnabled(currentIndex >= 0);
					// With 3 videos and the current index 0, next stays enabled (0 + 2 < 3) and
					// playback moves to index 1; from index 1, next is disabled and playback moves
					// to 2.
					next.setEnabled(currentIndex + 2 < size);
					if (currentIndex + 1 < size) {
						brightcoveVideoView.setCurrentIndex(currentIndex + 1);
						brightcoveVideoView.start();

					}
				}
			});
		}
	}


	/**
	 * getCount and instantiateItem read the fragment's recy_Item_List field, not the constructor
	 * argument, so pages always reflect the current list.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		public MyPagerAdapter(List<PlaylistdetailModel> recyItemList) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			DisplayMetrics metrics= new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int heightPixels= metrics.heightPixels;
			int widthPixels= metrics.widthPixels;
			LayoutInflater minflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = minflater.inflate(R.layout.coverflowitem, container, false);
			ImageView thumnail = (ImageView) view.findViewById(R.id.img_thumb_nail);
			// tv_title is the fragment field, so it ends up pointing at the title of whichever
			// page was built last.
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
			ImageView playicon = (ImageView) view.findViewById(R.id.playicon);
			final ImageView menuicon = (ImageView) view.findViewById(R.id.menuicon);
			if (recy_Item_List != null||recy_Item_List.size()>position) {
				Glide.with(getContext())
						.load(recy_Item_List.get(position).getThumbnail()+"/width="+widthPixels+"/height="+heightPixels / 110+"/quality=100")
						.placeholder(R.drawable.loader)
						.error(R.drawable.loader)
						.into(thumnail);
				tv_title.setText(recy_Item_List.get(position).getPlaylist_name());
				// The server sends the text "NULL" for an empty playlist, and this is shown as
				// zero videos.
				if(recy_Item_List.get(position).getCount().equals("NULL")){
					tv_count.setText(" 0 Videos");
				}else {
					tv_count.setText(recy_Item_List.get(position).getCount()+" "+"Videos");
				}
			}
			playicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empty playlists are not opened; otherwise PlaylistPlayer starts with the
					// playlist id as the "playlist_id" extra.
					if(recy_Item_List.get(position).getCount().equals("NULL")){
						Toast.makeText(getActivity(), "No videos in playlist", Toast.LENGTH_SHORT).show();
					}else {
						Intent intent = new Intent(getActivity(), PlaylistPlayer.class);
						intent.putExtra("playlist_id", recy_Item_List.get(position).getPlaylist_id());
						getActivity().startActivity(intent);
					}
				}
			});
			menuicon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup(menuicon, position);

				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return recy_Item_List.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes ViewPager rebuild every page when the data changes, so
			// stale pages are not kept.
			return POSITION_NONE;
		}
	}
	LinearLayout ll_prnt;
	/**
	 * Returns false when the name is not alphanumeric.
	 */
	private boolean checkValidation (){
		boolean ret = true;
		// Validation.isAlphanumeric shows the error on the field. Focus is moved there so the user sees it.
		if(!Validation.isAlphanumeric(edtplaylistname,"Playlist name must be alphanumeric")){
			ret = false;
			edtplaylistname.requestFocus();
		}
		return ret;
	}

}
