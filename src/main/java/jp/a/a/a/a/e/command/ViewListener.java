/*
 * Receives added Command actions, int progress updates and a reset signal.
 */
package jp.a.a.a.a.e.command;

public interface ViewListener
{
    void add(Command action);

    void update(int progress);

    void reset();
}
