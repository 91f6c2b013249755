// Stand-in for Thaumaturge's KnowledgeType.
package com.leclowndu93150.thaumaturge.api.capability;

public enum KnowledgeType { OBSERVATION, THEORY }
