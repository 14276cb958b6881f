/*
 * Tags a Command as an operation command, an operation comment, or a stream close or disconnect.
 */
package jp.a.a.a.a.e.command;

public enum CommandKind {
    OPERATION_COMMAND,
    OPERATION_COMMENT,
    STREAM_CLOSE,
    STREAM_DISCONNECT
}
