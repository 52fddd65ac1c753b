/*
 * Shows one radio's programs as a paged list, fetching ten at a time through the app's network
 * service. onCreate reads the radio id from the arguments and registers for results of operation
 * 55. onCreateView builds the list with a loading footer and asks for the first page, and the
 * scroll listener calls loadMore near the end of the list. loadMore sends a GroupInfoRequest using
 * the adapter's current count as the offset. onTaskResult compares the returned count with the
 * page size to decide whether more pages remain, then hides the footer. The loading and loaded
 * flags shared by these methods keep requests from overlapping.
 */
package com.dorvinia.subfm.Sub.template13.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.activities.adapter.ProgramListAdapter;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.service.NetworkTask;
import com.dorvinia.subfm.service.RequestListener;
import com.dorvinia.subfm.service.request.ProgramListRequest;
import com.dorvinia.subfm.protocol.ResponseParser;
import com.dorvinia.subfm.sync.GroupInfoRequest;
import com.dorvinia.subfm.proto.ResponseMessage;
import com.dorvinia.subfm.views.LoadingFooterView;

public final class RadioListFragment extends BaseTabFragment implements RequestListener {
   private ProgramListAdapter adapter;
   private ListView listView;
   /**
    * Stays 0 unless onCreate finds "radio_id" in the arguments; loadMore does nothing while it is
    * 0 or negative.
    */
   private long radioId;
   private LoadingFooterView footer;
   /**
    * Set once a page comes back shorter than requested; after that loadMore sends nothing more.
    */
   private boolean loaded;
   /**
    * Set when a request is sent and cleared in onTaskResult, so the scroll listener cannot queue a
    * second request meanwhile.
    */
   private boolean loading;
   private boolean pendingRefresh;

   final void loadMore() {
      // one request a page: none while one is on its way, once the last page is in or without a radio
      if (this.loading || this.loaded || this.radioId <= 0L) {
         return;
      }
      this.loading = true;
      this.footer.setVisibility(View.VISIBLE);
      // The offset is the number of programs already listed, so pages follow on: after two full
      // pages the count is 20 and the next request starts there.
      int offset = this.adapter.getCount();
      if (this.radioId > 0L) {
         Album album = AppContext.getStorage().radioStorage.getRadio(this.radioId);
         // Passes the programStamp stored with the album, or 0 when storage holds no album for
         // this id.
         int total = album != null ? album.programStamp : 0;
         // Asks for 10 programs from offset; onTaskResult compares this limit with the number
         // returned.
         GroupInfoRequest req = new GroupInfoRequest(this.radioId, offset, 10, total);
         AppContext.getNetwork().send(req);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
      View view = inflater.inflate(R.layout.fragment_sub_tem13_radio_list, null);
      this.listView = (ListView) view.findViewById(R.id.list_view);
      this.footer = new LoadingFooterView(getActivity());
      this.footer.setVisibility(View.GONE);
      this.listView.addFooterView(this.footer);
      // onCreate runs before onCreateView, so radioId is already set when the adapter is built.
      this.adapter = new ProgramListAdapter(getActivity(), this.radioId, null);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new RadioListItemClickListener(this));
      this.listView.setOnScrollListener(new RadioListScrollListener(this));
      // Skipped while a request is pending or every page has arrived, so recreating the view does
      // not send the same request again.
      if (!this.loaded && !this.loading) {
         this.loadMore();
      }

      return view;
   }

   @Override
   public final void onTaskResult(int errType, int errCode, String errMsg, NetworkTask response) {
      Logger.error("FMInfoActivity end errType=%s,errCode=%s", errType, errCode);
      if (response != null) {
         switch(response.getOp()) {
         case 55:
            // Error types other than 0 and 4, or an error code of 249 or more, count as failure;
            // the footer is still hidden and loading cleared below.
            if ((errType != 0 && errType != 4) || errCode >= 249) {
               if (this.adapter.getCount() == 0) {
                  AppContext.getStorage().radioStorage.getRadio(this.radioId);
               }
            } else {
               GroupInfoRequest req = (GroupInfoRequest)response;
               ResponseMessage res = ((ResponseParser)req.reqResp.getResponse()).response;
               // A result for a different radio breaks out here and leaves this fragment's state
               // untouched, including the footer and the loading flag.
               if (((ProgramListRequest)req.reqResp.getRequest()).programId != this.radioId) {
                  break;
               }

               // A missing response, or one without an rcode, counts as failure and leaves loaded
               // unchanged.
               boolean fail = res == null || !res.hasRcode();
               if (!fail) {
                  // Only rcode 0 updates the flags and refreshes the list; any other code falls
                  // through to hiding the footer.
                  switch(res.rcode) {
                  case 0:
                     ProgramListRequest request = (ProgramListRequest) req.reqResp.getRequest();
                     // With a limit of 10: 7 programs returned marks the last page, so loaded
                     // becomes true; exactly 10 leaves loaded as it was unless pendingRefresh is
                     // set; more than 10 clears it.
                     if (res.getProgramsCount() < request.limit) {
                        this.loaded = true;
                     } else if (res.getProgramsCount() == request.limit) {
                        if (this.pendingRefresh) {
                           this.loaded = true;
                           this.pendingRefresh = false;
                        }
                     } else {
                        this.loaded = false;
                     }

                     this.adapter.notifyDataSetChanged();
                  }
               }
            }

            // Reached after success or failure for this radio, so loadMore may send again.
            this.footer.setVisibility(View.GONE);
            this.loading = false;
         }
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle data = getArguments();
      if (data != null) {
         this.radioId = data.getLong("radio_id");
      }

      // Paired with the removal in onDestroy so the network service stops calling back into this
      // fragment once it is gone.
      AppContext.getNetwork().addListener(55, this);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      AppContext.getNetwork().removeListener(55, this);
   }
}
