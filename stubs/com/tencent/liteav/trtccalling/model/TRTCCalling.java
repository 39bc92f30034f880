// Stand-in for TRTCCalling of Tencent's TRTC calling component (TRTC rooms plus IM signalling),
// which needs a camera, a microphone and Tencent's servers and is not served by Maven. It keeps the
// one-to-one call state of this device (calling, invited, accepted, rejected, hung up, busy,
// cancelled, timeout) and calls the app's delegates as the SDK would. The other party of the call
// is driven through the remote*() members (the signalling the server would deliver), so the app's
// own call logic runs end to end. Only the members the app calls, plus that remote side.
package com.tencent.liteav.trtccalling.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.imsdk.v2.IMServer;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class TRTCCalling {
    public static final int TYPE_AUDIO_CALL = 1;
    public static final int TYPE_VIDEO_CALL = 2;
    /** Seconds an invitation rings before it times out on both sides. */
    public static final int TIME_OUT_SECONDS = 30;

    public enum State { IDLE, CALLING, INVITED, ACCEPTED, REJECTED, HUNG_UP, BUSY, CANCELLED, TIMEOUT }

    public interface ActionCallBack {
        void onSuccess();

        void onError(int code, String msg);
    }

    private static TRTCCalling instance;

    private final List<TRTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onTimeout;
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private String userId;
    private State state = State.IDLE;
    private String peer;
    private int callType;
    private TXCloudVideoView localView;
    private boolean frontCamera;
    private boolean micMute;
    private boolean handsFree = true;
    private long acceptedAt;
    private int inviteSeq;

    /**
     * The context is ignored here, where the component uses it to set up its TRTC engine.
     */
    public static synchronized TRTCCalling sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCalling();
        }
        return instance;
    }

    /** Drops this device's session and every delegate, as on app exit. */
    public static synchronized void destroySharedInstance() {
        if (instance != null) instance.handler.removeCallbacks(instance.timeout);
        instance = null;
    }

    public void login(int sdkAppId, String userId, String userSig, ActionCallBack callback) {
        // TRTC signs users in with the IM user signature, which the backend stand-in issues.
        if (sdkAppId <= 0 || userId == null || userId.isEmpty()
                || !backend.BackendServer.INSTANCE.checkImUserSig(userId, userSig)) {
            callback.onError(70003, "invalid sdkAppId, userId or userSig");
            return;
        }
        this.userId = userId;
        callback.onSuccess();
    }

    public void addDelegate(TRTCCallingDelegate delegate) {
        delegates.add(delegate);
    }

    public void removeDelegate(TRTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    /**
     * Only this device's state changes and the timeout is armed: no invitation goes out, unlike
     * the component, which sends an IM signalling invite to the callee.
     */
    public void call(String userId, int type) {
        if (this.userId == null) {
            for (TRTCCallingDelegate d : delegates) d.onError(-1, "not logged in");
            return;
        }
        if (isBusy()) {
            for (TRTCCallingDelegate d : delegates) d.onError(-2, "already in a call");
            return;
        }
        peer = userId;
        callType = type;
        inviteSeq++;
        state = State.CALLING;
        handler.postDelayed(timeout, TIME_OUT_SECONDS * 1000L);
    }

    public void accept() {
        if (state != State.INVITED) return;
        handler.removeCallbacks(timeout);
        state = State.ACCEPTED;
        acceptedAt = SystemClock.elapsedRealtime();
        for (TRTCCallingDelegate d : delegates) d.onUserEnter(peer);
    }

    public void reject() {
        if (state != State.INVITED) return;
        handler.removeCallbacks(timeout);
        state = State.REJECTED;
        record(userId, peer, ACTION_REJECT);
    }

    public void hangup() {
        handler.removeCallbacks(timeout);
        if (state == State.CALLING) {
            state = State.CANCELLED;
            record(userId, peer, ACTION_CANCEL);
        } else if (state == State.ACCEPTED) {
            state = State.HUNG_UP;
            record(userId, peer, ACTION_HANGUP);
        } else if (state == State.INVITED) {
            state = State.REJECTED;
            record(userId, peer, ACTION_REJECT);
        }
        closeCamera();
        remoteViews.clear();
    }

    /**
     * Only the side and the view are remembered; no camera starts and nothing is drawn into the
     * view, unlike the component, which renders the local preview there.
     */
    public void openCamera(boolean isFrontCamera, TXCloudVideoView view) {
        frontCamera = isFrontCamera;
        localView = view;
    }

    public void closeCamera() {
        localView = null;
    }

    public void switchCamera(boolean isFrontCamera) {
        frontCamera = isFrontCamera;
    }

    /**
     * Only the flag is kept; the component mutes the local microphone stream.
     */
    public void setMicMute(boolean isMute) {
        micMute = isMute;
    }

    /**
     * Only the flag is kept; the audio route does not change, where the component switches between
     * speaker and earpiece.
     */
    public void setHandsFree(boolean isHandsFree) {
        handsFree = isHandsFree;
    }

    /**
     * Only the view is remembered; no remote video plays in it, unlike the component, which
     * renders that user's stream there.
     */
    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /** Moves the local camera picture into another view. */
    public void updateLocalView(TXCloudVideoView view) {
        if (localView != null) localView = view;
    }

    /** Moves a remote user's picture into another view; mode is the fill mode (0 fill, 1 fit). */
    public void updateRemoteView(String userId, int mode, TXCloudVideoView view) {
        // mode is ignored here, while the component applies it as the view's render mode.
        if (remoteViews.containsKey(userId)) remoteViews.put(userId, view);
    }

    // ---- state of this device ----

    public State getState() {
        return state;
    }

    public String getPeer() {
        return peer;
    }

    public int getCallType() {
        return callType;
    }

    public TXCloudVideoView getLocalView() {
        return localView;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public boolean isMicMute() {
        return micMute;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    public TXCloudVideoView getRemoteView(String userId) {
        return remoteViews.get(userId);
    }

    public List<TRTCCallingDelegate> getDelegates() {
        return Collections.unmodifiableList(delegates);
    }

    private boolean isBusy() {
        return state == State.CALLING || state == State.INVITED || state == State.ACCEPTED;
    }

    private void onTimeout() {
        if (state == State.CALLING) {
            state = State.TIMEOUT;
            record(userId, peer, ACTION_TIMEOUT);
            for (TRTCCallingDelegate d : delegates) d.onNoResp(peer);
        } else if (state == State.INVITED) {
            state = State.TIMEOUT;
            record(peer, userId, ACTION_TIMEOUT);
            for (TRTCCallingDelegate d : delegates) d.onCallingTimeout();
        }
    }

    // call_action of the signalling data, as the chat's call-status rows read it
    private static final int ACTION_CANCEL = 2;
    private static final int ACTION_REJECT = 3;
    private static final int ACTION_TIMEOUT = 4;
    private static final int ACTION_HANGUP = 5;
    private static final int ACTION_LINE_BUSY = 6;

    /**
     * The signalling message that ends a call, which the IM service keeps in the two users' chat (the
     * call-status row): from is the side that ended it; a hang-up carries the call's length in seconds.
     */
    private void record(String from, String to, int action) {
        try {
            JSONObject data = new JSONObject()
                    .put("version", 4)
                    .put("call_type", callType)
                    .put("room_id", String.valueOf(inviteSeq))
                    .put("call_action", action)
                    .put("call_end", action == ACTION_HANGUP ? (SystemClock.elapsedRealtime() - acceptedAt) / 1000 : 0);
            JSONObject signal = new JSONObject()
                    .put("businessID", 1)
                    .put("inviteID", from + "-" + inviteSeq)
                    .put("inviter", from)
                    .put("actionType", action == ACTION_TIMEOUT ? 5 : action == ACTION_HANGUP ? 1 : action == ACTION_REJECT ? 4 : 2)
                    .put("data", data.toString());
            IMServer.sendCustomAs(from, to, signal.toString());
        } catch (Exception e) {
            // The IM service does not know one of the users: the call leaves no row.
        }
    }

    // ---- the other party, as the signalling server delivers its actions ----

    /** The other user invites this device; a device already in a call answers busy. */
    public boolean remoteInvite(String sponsor, int type) {
        if (userId == null || isBusy()) return false;
        peer = sponsor;
        callType = type;
        inviteSeq++;
        state = State.INVITED;
        handler.postDelayed(timeout, TIME_OUT_SECONDS * 1000L);
        for (TRTCCallingDelegate d : delegates) {
            d.onInvited(sponsor, Collections.singletonList(userId), false, type);
        }
        return true;
    }

    /** The callee accepts this device's call and enters the room. */
    public void remoteAccept() {
        if (state != State.CALLING) return;
        handler.removeCallbacks(timeout);
        state = State.ACCEPTED;
        acceptedAt = SystemClock.elapsedRealtime();
        for (TRTCCallingDelegate d : delegates) d.onUserEnter(peer);
        if (callType == TYPE_VIDEO_CALL) {
            for (TRTCCallingDelegate d : delegates) d.onUserVideoAvailable(peer, true);
        }
    }

    public void remoteReject() {
        if (state != State.CALLING) return;
        handler.removeCallbacks(timeout);
        state = State.REJECTED;
        record(peer, userId, ACTION_REJECT);
        for (TRTCCallingDelegate d : delegates) d.onReject(peer);
    }

    public void remoteBusy() {
        if (state != State.CALLING) return;
        handler.removeCallbacks(timeout);
        state = State.BUSY;
        record(peer, userId, ACTION_LINE_BUSY);
        for (TRTCCallingDelegate d : delegates) d.onLineBusy(peer);
    }

    /** The sponsor cancels the invitation before this device answers. */
    public void remoteCancel() {
        if (state != State.INVITED) return;
        handler.removeCallbacks(timeout);
        state = State.CANCELLED;
        record(peer, userId, ACTION_CANCEL);
        for (TRTCCallingDelegate d : delegates) d.onCallingCancel();
    }

    /** The other user leaves an accepted call. */
    public void remoteHangup() {
        if (state != State.ACCEPTED) return;
        state = State.HUNG_UP;
        remoteViews.clear();
        record(peer, userId, ACTION_HANGUP);
        for (TRTCCallingDelegate d : delegates) d.onUserLeave(peer);
        for (TRTCCallingDelegate d : delegates) d.onCallEnd();
    }

    /** The other user turns the camera on or off during an accepted call. */
    public void remoteVideo(boolean available) {
        if (state != State.ACCEPTED) return;
        for (TRTCCallingDelegate d : delegates) d.onUserVideoAvailable(peer, available);
    }
}
