/*
 * A static facade over the device commands in NvtKitApi and the VLC-based player. Most command
 * methods forward their arguments to one NvtKitApi call and return its result unchanged, so reply
 * formats and failure values come from NvtKitApi. The player side keeps one static VlcEngine in
 * mVlcEngine. Each videoPlayFor* method replaces it, and the control and query methods act on it
 * only while it is non-null. videoStop releases the player and clears it.
 */
package com.tortetec.nvtkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.Map;
import java.util.TreeMap;

import org.videolan.libvlc.VideoInterface;
import org.videolan.libvlc.VlcEngine;

import com.tortetec.data.ParseResult;

public class NVTKitModel {
    /**
     * Mode numbers; changeMode forwards whatever int it is given.
     */
    public static final int MODE_MOVIE = 1;
    public static final int MODE_PHOTO = 0;
    public static final int MODE_PLAYBACK = 2;
    static String TAG = "NVTKitModel";
    private static String sdk_version = "1.1.7";
    /**
     * Shared by all callers and replaced by each videoPlayFor* call; null before the first play
     * and after videoStop.
     */
    static VlcEngine mVlcEngine;
    Context mContext;

    public NVTKitModel(Context context) {
        this.mContext = context;
    }

    public static String getVersion() {
        return sdk_version;
    }

    public static void setWifiEventListener(Handler handler) {
        NvtKitApi.init(handler);
    }

    public static Map qrySSID() {
        return NvtKitApi.getSsidAndPassphrase();
    }

    /**
     * True when there is no engine or the engine has no VLC instance; the control methods below
     * check only the first of these.
     */
    public static boolean isVideoEngineNull() {
        return mVlcEngine == null || mVlcEngine.getVLC() == null;
    }

    public static String netRemoveLast() {
        return NvtKitApi.sendCommand3023();
    }

    public static ParseResult qryDeviceRecSizeList() {
        return NvtKitApi.getResponse3030();
    }

    public static TreeMap qryMenuItemList() {
        return NvtKitApi.getMenuOptions3031();
    }

    /**
     * Each boolean setter here passes its argument straight to a single NvtKitApi call.
     */
    public static String set_station_mode(boolean diff) {
        return NvtKitApi.queryFlag3033(diff);
    }

    public static String setMovieMotionDet(boolean diff) {
        return NvtKitApi.setFlag2006(diff);
    }

    public static String setMovieWDR(boolean diff) {
        return NvtKitApi.setFlag2004(diff);
    }

    public static String setMovieAudio(boolean enabled) {
        return NvtKitApi.setFlag2007(enabled);
    }

    public static String setMovieDTOSD(boolean enabled)
    {
        Log.e("xxx","setMovieDTOSD");
        return NvtKitApi.setFlag2008(enabled);
    }

    public static String setMovieRecOnConnect(boolean enabled) {
        return NvtKitApi.setFlag2012(enabled);
    }

    public static String setMovieCyclicRec(String value) {
        return NvtKitApi.setOption2003(value);
    }

    public static String setMovieRecordSize(String value) {
        return NvtKitApi.setOption2002(value);
    }

    public static String setMovieGSensorSens(String value) {
        return NvtKitApi.setOption2011(value);
    }

    public static String netSetPassword(String value) {
        return NvtKitApi.setStringAndReset3004(value);
    }

    public static String netSetSSID(String value) {
        return NvtKitApi.setStringAndReset3003(value);
    }

    public static void netReConnect() {
        NvtKitApi.sendReset3018();
    }

    public static String setPhotoSize(String value) {
        return NvtKitApi.setIndexed1002(value);
    }

    public static String qryCardStatus() {
        return NvtKitApi.getValue3024();
    }

    public static String qryDeviceCapForTVOut() {
        return NvtKitApi.getStatus3022();
    }

    public static String qryMaxPhotoNum() {
        return NvtKitApi.getDeviceValue1003();
    }

    public static String qryMaxRecSec() {
        return NvtKitApi.queryValue2009();
    }

    /**
     * The date parts are passed as strings in year, month, day order; setMovieTime does the same
     * for hour, minute, second through a separate call.
     */
    public static String setMovieDate(String year, String month, String day) {
        return NvtKitApi.sendStringTriple(year, month, day);
    }

    public static String setMovieEV(String value){
        return NvtKitApi.sendIndex2005(value);
    }

    public static String setMovieTime(String hour, String minute, String second) {
        return NvtKitApi.sendStringTripleAlt(hour, minute, second);
    }

    public static String setPowerOffTime(String value) {
        return NvtKitApi.setOption3007(value);
    }

    public static String setTVFormat(String value) {
        return NvtKitApi.setOption3009(value);
    }

    public static String devSaveAllSettings() {
        return NvtKitApi.sendCommand3021();
    }

    public static String qryFWVersion() {
        return NvtKitApi.getValue3012();
    }

    public static String devQryFWUploadURL() {
        return NvtKitApi.getValue3026();
    }

    public static String devExeFWUpdate() {
        return NvtKitApi.sendCommand3013();
    }

    public static String devSysReset() {
        return NvtKitApi.sendCommand3011();
    }

    public static String qryDiskSpace() {
        return NvtKitApi.getValue3017();
    }

    public static String setDeviceLanguage(String value) {
        return NvtKitApi.setOption3008(value);
    }

    public static String qryBatteryStatus() {
        return NvtKitApi.getValue3019();
    }

    public static Map qryDeviceStatus() {
        return NvtKitApi.getMapValues3014();
    }

    public static String delAllDeviceFile() {
        return NvtKitApi.sendCommand4004();
    }

    public static String getFileInfoFromUrl(String filename) {
        return NvtKitApi.getValue4005(filename);
    }

    public static ParseResult getFileList() {
        return NvtKitApi.getResponse3015();
    }

    public static String delFileFromUrl(String filename) {
        return NvtKitApi.sendParam4003(filename);
    }

    /**
     * Takes an int, unlike the string-valued setters.
     */
    public static String changeMode(int mode) {
        return NvtKitApi.sendIndexCommand(mode);
    }

    public static String qryRecTime() {
        return NvtKitApi.queryValue2016();
    }

    /**
     * The two image getters differ only in the NvtKitApi call used, fetchThumbnailStream here and
     * downloadThumbnail below.
     */
    public static Bitmap getThumbnailImageFromURL(String filename) {
        return NvtKitApi.fetchThumbnailStream(filename);
    }

    public static Bitmap getScreenImageFromURL(String filename){
        return NvtKitApi.downloadThumbnail(filename);
    }

    public static String takePictureOnRecord(){
        return NvtKitApi.sendCommand2017();
    }

    public static Map takePhoto(){
        return  NvtKitApi.getFunctionInfo();
    }

    public static String send_hotspot_ssid_pwd(String ssid, String password ){
        return NvtKitApi.sendStringPair(ssid, password);
    }


    /**
     * Start and stop share sendIndex2001, passing "1" and "0" respectively.
     */
    public static String recordStart(){
        return NvtKitApi.sendIndex2001("1");
    }

    /**
     * Returns a fixed string without contacting the device.
     */
    public static String devHeartBeat(){
        return "succuss";
    }

    public static String recordStop(){
        return NvtKitApi.sendIndex2001("0");
    }

    public static String devFormatStorage(String fileSystem){
        return NvtKitApi.sendParam3010(fileSystem);
    }

    /**************************************关于视频播放************
     * @param uri
     * @param context
     * @param engineCallback
     * @param handler
     * @param surfaceView
     */
    public static void videoPlayForFile(String uri, Context context, VideoInterface engineCallback, Handler handler, SurfaceHolder surfaceView){

         // Replaces the shared engine, builds the player through the static VlcEngine.createPlayer
         // with the URI and holder, then attaches the holder's surface and the callback to the new
         // engine. All three steps run on the calling thread.
         mVlcEngine = new VlcEngine(context);
        VlcEngine.createPlayer(uri, surfaceView, false, handler);
        mVlcEngine.attachSurface(surfaceView.getSurface(),engineCallback);
    }

    public static void videoPlayForLiveView(final Context context, final VideoInterface engineCallback, final Handler handler, final SurfaceHolder surfaceView){

        // The engine is created on the caller's thread, while LiveViewStarter runs on a new
        // thread, so this returns as soon as that thread is started.
        mVlcEngine = null;
         mVlcEngine = new VlcEngine(context);
        new Thread(new LiveViewStarter(surfaceView, handler,engineCallback)).start();
    }

    public static void videoStop(){
        // After this, the control methods do nothing and the queries return -1 or false.
        VlcEngine.releasePlayer();
        mVlcEngine = null;
    }

    public static void videoResumePlay(){
        if(mVlcEngine != null)
            mVlcEngine.getVLC().play();
    }

    public static void videoPause(){
        if(mVlcEngine != null)
            mVlcEngine.getVLC().pause();
    }

    public static void videoSetPosition(long l){
        if(mVlcEngine != null)
            mVlcEngine.getVLC().setTime(l);

    }

    public static void videoPlayForPhotoCapture( final Context context, final VideoInterface engineCallback, final Handler handler, final SurfaceHolder surfaceView){

        // Works like videoPlayForLiveView, except the new thread runs PhotoCaptureStarter.
        mVlcEngine = new VlcEngine(context);
        new Thread(new PhotoCaptureStarter(surfaceView, handler,engineCallback)).start();
    }

    public static void videoSetSpeed(int speed){
        if(mVlcEngine != null)
            mVlcEngine.getVLC().setRate(speed);
    }

    /**
     * Returns the player time converted to float, or -1 when no engine exists.
     */
    public static float videoQryCurtime(){

        if(mVlcEngine != null)
            return mVlcEngine.getVLC().getTime();
        return -1;
    }

    public static boolean videoQryisPlaying(){
        return mVlcEngine != null && mVlcEngine.getVLC().isPlaying();
    }

    public static float videoQryLenth(){
        if(mVlcEngine != null)
            return mVlcEngine.getVLC().getLength();
        return -1;
    }

    /**
     * Reads and writes VlcEngine's static network cache setting, whether or not an engine exists.
     */
    public static int getNetwork_cache() {
        return VlcEngine.getNetwork_cache();
    }

    public static void setNetwork_cache(int network_cache) {
        VlcEngine.setNetwork_cache(network_cache);
    }

    /**
     * Sends an HTTP GET to the given URL through NvtKitApi.httpGetText and returns its text, which
     * authenticate treats as possibly null.
     */
    public static String customFunctionForCommand(String strURL){
        return NvtKitApi.httpGetText(strURL);
    }
}
