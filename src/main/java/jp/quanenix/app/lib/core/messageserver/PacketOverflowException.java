/*
 * Thrown by PacketInputStream.readPacket when its full buffer holds no zero terminator.
 */
package jp.quanenix.app.lib.core.messageserver;

public class PacketOverflowException extends Exception
{
}
