/*
 * Holds one shared Instance, created when the class is initialized.
 */
package jp.talrolor.client.lib.common.util;

class ConstantHolder {
    public static final Instance instance = new Instance();
}
