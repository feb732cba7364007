/*
 * Builds an AssetReader over the application context that DgCuoiStoryApplication stores.
 */
package ndt.story.dgcuoi.common;

public class AssetReaderFactory {

    public static AssetReader create() {
        return new AssetReader(DgCuoiStoryApplication.getAppContext());
    }
}
