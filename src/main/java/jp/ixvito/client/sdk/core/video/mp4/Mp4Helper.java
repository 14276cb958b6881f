/*
 * Class that declares no fields, constructors or methods.
 */
package jp.ixvito.client.sdk.core.video.mp4;

public class Mp4Helper {
}
