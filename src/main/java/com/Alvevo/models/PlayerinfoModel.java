package com.Alvevo.models;

/**
 * An item of BeforePlayerModel.VideoMetadata; no member is read.
 */
public class PlayerinfoModel {
}
