package com.drameno.proinspector.sop.model;

public class SopData {
}
