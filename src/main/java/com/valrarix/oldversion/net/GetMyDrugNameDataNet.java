package com.valrarix.oldversion.net;

/**
 * TFSearchActivity keeps an instance of this class in a field but calls no method on it.
 */
public class GetMyDrugNameDataNet {
}
