// Stand-in for the Rong IM SDK's MessageContent (io.rong.imlib.model), which no registry here
// serves: the content of a chat message; the app's message kinds extend it. The stand-in keeps
// messages in memory, so contents are kept as they are, with nothing to encode.
package io.rong.imlib.model;

public abstract class MessageContent {
}
