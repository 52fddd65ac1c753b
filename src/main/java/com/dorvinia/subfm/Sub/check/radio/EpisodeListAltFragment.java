/*
 * Lists a radio's episodes page by page through ProgramCheckAdapter. onCreateView reads radio_id,
 * sets up the list with a hidden loading footer and makes the first loadMore call, and
 * EpisodeScrollListenerAlt calls loadMore again near the list's end. Each loadMore sends one op 55
 * request and keeps it in pendingRequest. onTaskResult is registered for op 55 from onCreate to
 * onDestroy; it reacts only to that request, updates isLastPage and clears the loading state.
 */
package com.dorvinia.subfm.Sub.check.radio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.check.adapters.ProgramCheckAdapter;
import com.dorvinia.subfm.activities.fragments.base.BaseFragment;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.proto.ResponseMessage;
import com.dorvinia.subfm.views.LoadingFooterView;

public final class EpisodeListAltFragment extends BaseFragment implements RequestListener {

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.a_sub_episodelist, null);

		// A missing argument leaves 0, and loadMore sends nothing for an id of 0 or less.
		this.radioId = getArguments().getLong("radio_id", 0L);
        this.listView = (ListView) view.findViewById(R.id.episode_list);
        this.loadingFooter = new LoadingFooterView(getActivity());
        this.loadingFooter.setVisibility(View.GONE);
        this.listView.addFooterView(this.loadingFooter);
        this.adapter = new ProgramCheckAdapter(getActivity(), this.radioId);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new EpisodeScrollListenerAlt(this));
        this.loadMore();
        
        
		return view;
	}

	final void loadMore() {
        // isLoading blocks a second request while one is outstanding, since the scroll listener
        // can call this on every scroll event.
        if (this.radioId > 0 && !this.isLastPage && !this.isLoading) {
            this.isLoading = true;
            this.loadingFooter.setVisibility(View.VISIBLE);
            // The offset is the number of items the adapter already holds, so with 20 loaded the
            // next request asks for 10 starting at 20.
            int offset = this.adapter.getCount();
            int programStamp = 0;
            if (this.radioId > 0) {
                Album album = AppContext.getStorage().radioStorage.getRadio(this.radioId);
                if (album != null) {
                	// Without a stored album the stamp stays 0.
                	programStamp = album.programStamp;
                }
                GroupInfoRequest gir = new GroupInfoRequest(this.radioId, offset, 10, programStamp);
                this.pendingRequest = gir;
                AppContext.getNetwork().send(gir);
            }
        }
    }

	@Override
	public final void onTaskResult(int result, int errorCode, String errorMsg,
			NetworkTask task) {
		if (task != null) {
        	switch (task.getOp()) {
        	case 55:
        		// a result of another request (another radio, or the player page's) leaves the loading state untouched
        		if (task != this.pendingRequest) {
        			break;
        		}
        		// Only a result of 0 or 4 with errorCode below 249 has its response read; any
        		// other outcome still ends the loading state below.
        		if ((result == 0 || result == 4) && errorCode < 249) {
        			GroupInfoRequest gir = (GroupInfoRequest) task;
        			ResponseParser rp55 = ((ResponseParser) gir.reqResp.getResponse());
        			ResponseMessage response = rp55.response;
        			if (response != null && response.hasRcode()) {
        				switch (response.rcode) {
        				case 0:
        					ProgramListRequest pr = (ProgramListRequest) gir.reqResp.getRequest();
        					// A page shorter than the request's limit ends paging. With limit 10,
        					// seven programs set isLastPage, while ten leave it false so the next
        					// scroll asks again.
        					if (response.getProgramsCount() < pr.limit) {
        						this.isLastPage = true;
        					} else {
        						this.isLastPage = false;
        					}
        					this.adapter.notifyDataSetChanged();
        					break;
        				default:
        					break;
        				}
        			}
        		}
        		// Runs for every outcome of the pending request, so after a failure a later scroll
        		// can retry.
        		this.loadingFooter.setVisibility(View.GONE);
        		this.isLoading = false;
        		break;
        	default:
        		break;
        	}
        }
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getNetwork().addListener(55, this);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		AppContext.getNetwork().removeListener(55, this);
	}

	/**
	 * True from send until the matching result arrives.
	 */
	private boolean isLoading;
	private GroupInfoRequest pendingRequest;
	private boolean isLastPage;
	private long radioId;
	private LoadingFooterView loadingFooter;
	private ListView listView;
	private ProgramCheckAdapter adapter;
}
