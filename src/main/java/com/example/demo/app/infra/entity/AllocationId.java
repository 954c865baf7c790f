/*
 * Composite key for AllocationEntity; its field names mirror the two @Id associations and hold
 * their ids.
 */
package com.example.demo.app.infra.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class AllocationId implements Serializable {
  private Long categoryEntity;
  private Long courseEntity;
}
