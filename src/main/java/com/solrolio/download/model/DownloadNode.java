/*
 * Base for a downloadable file. Public fields hold the name, URL and byte counts, and progress and
 * completion are computed from those counts. Subclasses supply how to download, cancel, save and
 * delete the file.
 */
package com.solrolio.download.model;

public abstract class DownloadNode
{
    public String filename;

    public String downloadUrl;

    public long fileSize;

    public long downloadSize;

    /**
     * setDownloadProgress writes this field, but getDownloadProgress ignores it and computes the
     * value from the sizes.
     */
    public float downloadProgress;

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public String getFilename()
    {
        return filename;
    }

    public void setDownloadProgress(float downloadProgress)
    {
        this.downloadProgress = downloadProgress;
    }

    public float getDownloadProgress()
    {
        if (fileSize != 0)
        {
            // Returns a fraction, not a percent: 250 of 1000 bytes gives 0.25. The double division
            // keeps long division from truncating that to 0.
            return (float) ((double) downloadSize / fileSize);
        }
        return 0;
    }

    public long getDownloadSize()
    {
        return downloadSize;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public boolean isDownloadOver()
    {
        // A zero size on either side means not finished, so a file whose size is still 0 never
        // counts as done. Otherwise, a downloadSize equal to or larger than fileSize counts as
        // done.
        if (getFileSize() == 0 || getDownloadSize() == 0)
        {
            return false;
        }
        return getFileSize() <= getDownloadSize();
    }

    public abstract void cancel();

    public abstract long download(DownloadTask task);

    public abstract void deleteFileFromLocal();

    public abstract void saveFileToLocal();
}
