package com.solrolio.download.model;

/**
 * A unit of a class in ClassModel's list; nothing reads its contents yet.
 */
public class UnitModel {
}
