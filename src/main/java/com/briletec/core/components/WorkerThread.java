package com.briletec.core.components;

/*
 * 线程组件：窗口可在其中做耗时的工作
 */
public class WorkerThread extends Thread {
}
