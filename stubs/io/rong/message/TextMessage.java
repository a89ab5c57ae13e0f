// Stand-in for the Rong IM SDK's TextMessage (io.rong.message), which no registry here serves: a
// chat message of plain text, kept as it is (see MessageContent).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }
}
