package com.drameno.proinspector.Enterprise;

public class Vertical {
}
