/*
 * Builds the key/value map a share dialog sends for one track. On the first successful buildParams
 * it looks up the program, its author and its album, then fills a cached map with title, text,
 * links, image, stream URLs and intro. Later calls reuse the cache and only refresh the text from
 * an attached input field. Each call returns a copy, so callers and channel-specific removals
 * never alter the cache. finish releases the context, detaches the view and clears the cache.
 */
package com.dorvinia.subfm.share.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvinia.subfm.AppContext;
import lorrotix.fangfa.R;
import com.dorvinia.subfm.Sub.routing.SubTextConfig;
import com.dorvinia.subfm.common.log.Logger;
import com.dorvinia.subfm.model.Album;
import com.dorvinia.subfm.model.User;
import com.dorvinia.subfm.model.Program;
import com.dorvinia.subfm.share.ShareTarget;
import com.dorvinia.subfm.util.StringUtils;
import com.dorvinia.subfm.util.database.UserInfo;

import java.util.HashMap;

public final class ShareParamsBuilder implements ShareTarget {
    private Context mContext;
    /**
     * Cache of built parameters. Empty means not yet built, so an unknown track leaves it empty
     * and the next call tries again.
     */
    private HashMap mShareParams;

    /**
     * Read by ShareResultHandler to tag share outcomes with this track.
     */
    public long mTrackId;

    public ShareParamsBuilder(Context context, long trackId) {
        mContext = context;
        mTrackId = trackId;
        mShareParams = new HashMap();
    }

    @Override
    public final HashMap buildParams(final int channel) {
        // Building reads strings from mContext, so it must not happen after finish, which nulls
        // the context and empties the cache.
        if (mShareParams.isEmpty()) {
            String text = "";
            String author = "";
            String programImageUrl = "";
            String musicUrl = "";
            String musicUrlHigh = "";
            String radioIntro = "";
            String programTitle = "";
            String categoryTitle = "";
            String categoryName = "";
            String intro = "";

            if (mTrackId > 0) {
                Program p = AppContext.getStorage().programStorage.getProgram(mTrackId);
                if (p != null) {
                    programTitle = StringUtils.nullToEmpty(p.name);
                    // user
                    if (p.jockey > 0) {
                        UserInfo userInfo = AppContext.getStorage().userInfo;
                        // When the host is the logged-in user, the name comes from local profile
                        // property 2; otherwise it comes from the stored user record, and an
                        // unknown user leaves the author empty.
                        if (userInfo.isLoggedIn() && p.jockey == userInfo.userId) {
                            author = StringUtils.nullToEmpty((String) userInfo.getProperty(2, null));
                        } else {
                            User category = AppContext.getStorage().userDao.getUser(p.jockey);
                            if (category != null) {
                                author = StringUtils.nullToEmpty(category.name);
                            }
                        }
                    }

                    if (p.radioId > 0) {
                        Album album = AppContext.getStorage().radioStorage.getRadio(p.radioId);
                        if (album != null) {
                            categoryTitle = StringUtils.nullToEmpty(album.name);
                            // The album's waveband feeds both the share text and the share link
                            // path.
                            categoryName = StringUtils.nullToEmpty(album.waveband);
                            if (album.cover != null && album.cover.thumb != null) {
                                programImageUrl = StringUtils.nullToEmpty(album.cover.thumb.url);
                            }
                            intro = album.intro;
                        }
                    }
                    String.format(mContext.getString(R.string.share_default_weibo_text5), author);
                    String.format(mContext.getString(R.string.share_default_weibo_text2), programTitle);

                    AppContext.getStorage();
                    // The third template argument joins the waveband and album name, so waveband
                    // 98.7 and album Night give "FM98.7 Night".
                    text = mContext.getString(R.string.share_default_weibo_text6, author,
                            programTitle, "FM" + categoryName + " " + categoryTitle, "");

                    mShareParams.put("SHARE_TYPE", "audio");
                    mShareParams.put("title", p.name);
                    mShareParams.put("titleUrl", p.detailUrl);
                    mShareParams.put("comment", categoryTitle);
                    mShareParams.put("text", text);
                    mShareParams.put("imageUrl", programImageUrl);
                    // The link is the share host followed by the waveband and the track id, with
                    // the app id as a query; waveband 98.7 and track 42 give the path segments
                    // 98.7 and 42.
                    String conunturl = "http://app.radio-share.example/" + categoryName + "/" + String.valueOf(mTrackId) + "?app="
                    		+ String.valueOf(SubTextConfig.getAppId());
                    Logger.debug("YK" + conunturl);
                    mShareParams.put("url", conunturl);
                    // Stream URLs stay empty strings when the program has no source or no band.
                    if (p.audioSource != null && p.audioSource.lowBand != null) {
                        musicUrl = StringUtils.nullToEmpty(p.audioSource.lowBand.file);
                    }
                    mShareParams.put("musicUrl", musicUrl);
                    if (p.audioSource != null && p.audioSource.highBand != null) {
                        musicUrlHigh = StringUtils.nullToEmpty(p.audioSource.highBand.file);
                    }
                    mShareParams.put("musicUrlHigh", musicUrlHigh);
                    mShareParams.put("musicTitle", p.name);
                    mShareParams.put("musicAuthor", author);
                    // 电台简介为空时 电台简介调整为: 内容简短地描述等待完善
                    if (StringUtils.isEmpty(intro)) {
                        // The fallback intro fills the template with the album title and the
                        // author, in that order.
                        radioIntro = String.format(
                                mContext.getString(R.string.share_program_detail_intro), categoryTitle,
                                author);
                    } else {
                        radioIntro = intro;
                    }
                    mShareParams.put("radioIntro", radioIntro);
                    mShareParams.put("site", mContext.getString(R.string.app_name));
                    mShareParams.put("siteUrl",
                            mContext.getString(R.string.share_server_url));

                }
            }
        } else if (textInput != null) {
            // On later calls the cached text is replaced by whatever the input field holds, so the
            // user's edit is what gets shared.
            EditText editText = textInput;
            String editNote = editText.getText().toString();
            String customText = editNote;

            mShareParams.put("text", customText);
        }
        // Copying keeps the cache intact when a caller, or the channel 1 case, removes entries.
        HashMap shareParams = new HashMap(mShareParams);
        // Channel 1 gets no image URL; every other channel gets the full map.
        if (channel == 1) {
            shareParams.remove("imageUrl");
        }
        return shareParams;
    }

    private EditText textInput;
    private View view;

    @Override
    public final void finish() {
        mContext = null;
        // Only a view still attached to a parent is removed. A failed removal is logged and the
        // clearing continues.
        if (view != null && view.getParent() != null) {
            try {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        if (mShareParams != null) {
            mShareParams.clear();
        }
    }
}
