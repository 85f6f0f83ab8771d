/*
 * Holds the lists of playable .mp4 videos, built per instance from a storage directory and the
 * app's assets and split into three categories by base name. The single instance is made lazily by
 * getInstance and needs the static appContext set first, since the constructor reaches files and
 * assets through it. Construction loads the base names to skip, scans storage, then scans assets;
 * addVideo later puts new items at the front and notifies listeners.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class VideoManager {

    private static VideoManager instance = null;
    public static Context appContext;
    public ArrayList<VideoInfo> allVideos = new ArrayList<VideoInfo>();
    public ArrayList<VideoInfo> defaultVideos = new ArrayList<VideoInfo>();
    public ArrayList<VideoInfo> gushiVideos = new ArrayList<VideoInfo>();
    /**
     * Keyed by base name; only key presence is checked, to skip matching asset videos, and storage
     * files are not checked against it.
     */
    HashMap<String, Double> deleteInlineConfig;

    /**
     * '_gushi' is tested before '_guoxue', so a name holding both counts as gushi, and a name with
     * neither falls to erge.
     */
    public static VideoType getVideoType(VideoInfo video) {
        if (video.getBaseName().contains("_gushi")) {
            return VideoType.VideoTypeGushi;
        } else if (video.getBaseName().contains("_guoxue")) {
            return VideoType.VideoTypeGuoxue;
        } else {
            return VideoType.VideoTypeErge;
        }
    }

    /**
     * Clearing both statics makes the next getInstance build and rescan a fresh instance, so
     * appContext must be set again before that.
     */
    public static void resetInstance() {
        appContext = null;
        instance = null;
    }

    public static VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    public VideoManager() {
        try (FileInputStream f = new FileInputStream(new File(FileUtil.getSdcardFilePath(appContext, "deleteInline.conf")))) {
            // The file lies on shared storage: only the map of names to numbers that
            // DeleteClickListener writes is read, any other class is refused.
            ObjectInput s = new ObjectInputStream(f) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals("java.util.HashMap") && !name.equals("java.lang.Double") && !name.equals("java.lang.Number"))
                        throw new InvalidClassException(name, "not allowed in deleteInline.conf");
                    return super.resolveClass(desc);
                }
            };
            deleteInlineConfig = (HashMap<String, Double>) s.readObject();
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file, a refused class or any read error leaves an empty map, so no asset
            // is skipped.
            deleteInlineConfig = new HashMap<String, Double>();
        }
        // A storage scan failure, for example when listFiles returns null for a missing directory,
        // is ignored and the asset scan still runs.
        try {
            scanFiles();
        } catch (Exception e) {

        }

        scanAssets();
    }
    
    private void scanAssets(){
        String[] names = null;
        try {
            names = appContext.getAssets().list("");
        } catch ( IOException e1 ) {
            e1.printStackTrace();
        }
        // Only names ending in .mp4 in the asset root count, and they are appended after the
        // storage videos.
        for (String name : names) {
            if (name.endsWith(".mp4")) {
                VideoInfo videoInfo = new VideoInfo(name);
                if ( deleteInlineConfig.containsKey(videoInfo.getBaseName()) ) {
                    Log.d("test", "delete in line omit file " + name);
                } else {
                    allVideos.add(videoInfo);
                    if( VideoManager.getVideoType(videoInfo) == VideoType.VideoTypeGushi ){
                    	gushiVideos.add(videoInfo);
                    }
                    else if( VideoManager.getVideoType(videoInfo) == VideoType.VideoTypeGuoxue ) {
                        guoxueVideos.add(videoInfo);
                    }
                    else
                    {
                    	defaultVideos.add(videoInfo);
                    }
                }
            }
        }
    }

    private void scanFiles() {
        File dir = new File(FileUtil.getSdcardDirPath(appContext, ""));
        VideoFileFilter videoFileFilter = new VideoFileFilter(this);
        File[] files = dir.listFiles(videoFileFilter);
        // Files are ordered by VideoComparator before being appended, so the lists follow that
        // order.
        Arrays.sort(files, new VideoComparator(this));
        for (int i = 0; i < files.length; i++) {
            VideoInfo videoInfo = new VideoInfo(files[i].getAbsolutePath());
            allVideos.add(videoInfo);
            if( VideoManager.getVideoType(videoInfo) == VideoType.VideoTypeGushi ){
            	gushiVideos.add(videoInfo);
            }
            else if( VideoManager.getVideoType(videoInfo) == VideoType.VideoTypeGuoxue ) {
                guoxueVideos.add(videoInfo);
            }
            else{
            	defaultVideos.add(videoInfo);
            }
        }
    }
   /**
    * Returns the .mp4 path in the storage directory only when that file exists, otherwise null.
    */
   public static String getVideoPath(String videoName){
       String videoPath = FileUtil.getSdcardDirPath(appContext, videoName + ".mp4");
       File file = new File(videoPath);
       if(file.exists()){
       return videoPath;
       }else{
       return null;
       }
   }
   /**
    * Erge and any other type both map to defaultVideos.
    */
   public final ArrayList<VideoInfo> getVideosByType(VideoType type ){
       if( type == VideoType.VideoTypeGushi )
           return gushiVideos;
       else if( type == VideoType.VideoTypeErge )
           return defaultVideos;
       else if( type == VideoType.VideoTypeGuoxue )
           return guoxueVideos;
       else
           return defaultVideos;
   }
   /**
    * Although declared after the constructor, this field is initialised before the constructor
    * body runs, so the scans can fill it.
    */
   public ArrayList<VideoInfo> guoxueVideos = new ArrayList<VideoInfo>();

   ArrayList<VideoListObserver> listeners = new ArrayList<VideoListObserver>();

   /**
    * The path is resolved under the storage directory and added at index 0 of allVideos and its
    * category list while holding the lock on this; listeners are then called outside the lock, in
    * list order.
    */
   public final void addVideo(String filePath) {
       VideoInfo videoInfo = new VideoInfo(FileUtil.getSdcardDirPath(appContext, filePath));
       synchronized(this) {
           allVideos.add(0, videoInfo);
           if( VideoManager.getVideoType(videoInfo) == VideoType.VideoTypeGushi ){
        	gushiVideos.add(0, videoInfo);	
           }
           else if( VideoManager.getVideoType(videoInfo) == VideoType.VideoTypeGuoxue ) {
               guoxueVideos.add(0, videoInfo);
           }
           else
           {
           defaultVideos.add(0, videoInfo);               
           }
           
       }
       for (final VideoListObserver listener : listeners) {
           listener.onVideoAdded(videoInfo);
       }
   }
}
