/*
 * Maps fixed_cost_t: a named amount that belongs to a user and falls under a category, with both
 * links loaded lazily.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Entity
@Table(name = "fixed_cost_t")
public class FixedCostEntity {

  /**
   * Filled by the database on insert through IDENTITY, so it is null before the first save.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "fixed_cost_id")
  private Long fixedCostId;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id")
  private UserEntity userEntity;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "category_id")
  private CategoryEntity categoryEntity;

  /**
   * The name and amount columns are both non-null; the name column holds at most 50 characters.
   */
  @Column(name = "fixed_cost_name", nullable = false, length = 50)
  private String fixedCostName;

  @Column(name = "amount", nullable = false)
  private Integer amount;
}
