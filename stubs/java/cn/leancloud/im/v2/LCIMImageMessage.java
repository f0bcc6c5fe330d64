// Stand-in for the LeanCloud realtime (IM) SDK 8.x: cn.leancloud:realtime-core 8.x is not served here
// (only 6.0.5 with the older AVIM* names) and no IM server can be reached. This is a plain in-memory
// stand-in (see LCIMStandInServer) with only the members the app and the ChatKit stand-in call.
package cn.leancloud.im.v2;

import java.io.File;

/**
 * Image message. There is no file server here, so the image is referred to by its local file URL.
 */
public class LCIMImageMessage extends LCIMTypedMessage {
    public static final int IMAGE_MESSAGE_TYPE = -2;

    private final String localFilePath;
    private String text;

    public LCIMImageMessage(String localFilePath) {
        this.localFilePath = localFilePath;
        // Content is the file URL alone, not the SDK's JSON of the message's typed fields.
        this.content = getFileUrl();
    }

    public LCIMImageMessage(File localFile) {
        this(localFile.getAbsolutePath());
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFileUrl() {
        return localFilePath == null ? null : new File(localFilePath).toURI().toString();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getMessageType() {
        return IMAGE_MESSAGE_TYPE;
    }
}
