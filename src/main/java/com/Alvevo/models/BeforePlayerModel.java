/*
 * Holds only the public VideoMetadata list of PlayerinfoModel entries.
 */
package com.Alvevo.models;

import java.util.List;

public class BeforePlayerModel {
    public List<PlayerinfoModel>VideoMetadata;


}
