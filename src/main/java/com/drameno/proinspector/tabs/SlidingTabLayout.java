package com.drameno.proinspector.tabs;

public class SlidingTabLayout {
}
